/*
 * Robolectric tests of the photo index grid and of the asset content provider. One test checks
 * that the grid builds one thumbnail cell per entry of the photo index array. One checks that an
 * ImageLoadTask leaves a view alone when the view's tag names another photo. Two go through the
 * application's ContentResolver to the FileAssetProvider authority, once for an existing asset and
 * once for a missing one. Each test starts from AppTestSupport.setUp, and the main looper is idled
 * wherever queued work must finish before the asserts.
 */
package com.mivorio.dev680484.app795291;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest
{
	@Before
	public void setUp()
	{
		AppTestSupport.setUp();
	}

	@Test
	public void gridShowsOneThumbnailCellPerIndexFile() throws Exception
	{
		final Gallery150548 gallery = AppTestSupport.gallery();
		// Idling the main looper runs the work queued on the main thread, so the thumbnail
		// drawable checked below has already been set.
		shadowOf(Looper.getMainLooper()).idle();
		final int photos = gallery.getResources().getStringArray(R.array.Gallery150548_photo_index_files).length;
		assertEquals(photos, gallery.recyclerView.getAdapter().getItemCount());
		// Both the adapter's item count and the number of laid-out child views must equal the
		// array length, so every cell is actually built and not just counted.
		assertEquals(photos, gallery.recyclerView.getChildCount());
		final ImageView thumbnail = (ImageView)AppTestSupport.cell(gallery, 0).findViewById(R.id.thumbnail);
		assertTrue(thumbnail.getDrawable() instanceof BitmapDrawable);
		// Once the thumbnail holds its bitmap, its tag is expected to be null.
		assertNull(thumbnail.getTag());
	}

	@Test
	public void loadForARecycledThumbnailLeavesIt()
	{
		final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		// The tag names the blue photo while the task loads the red one, as with a recycled cell
		// rebound to another photo; the task must then set no drawable and leave the tag as it
		// was.
		view.setTag("Gallery150548/gallery_0/photo_blue.jpg");
		new ImageLoadTask(view, AppTestSupport.RED_PHOTO).execute(ImageCache.getInstance(view.getContext()));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(view.getDrawable());
		assertEquals("Gallery150548/gallery_0/photo_blue.jpg", view.getTag());
	}

	@Test
	public void contextMenuSharesTheAssetThroughFileAssetProvider() throws Exception
	{
		final Gallery150548 gallery = AppTestSupport.gallery();
		AppTestSupport.cell(gallery, 0).performLongClick();
		// With wallpaperEnabled left at its default, the menu has exactly one entry, share, so
		// item 0 below is share.
		assertEquals(Arrays.asList(gallery.getString(R.string.photo_context_menu_share)), AppTestSupport.contextMenuTitles());
		AppTestSupport.clickContextMenuItem(0);

		// The started activity is a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
		final Intent chooser = shadowOf(gallery).getNextStartedActivity();
		final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		final Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content://com.mivorio.dev680484.app795291.provider.FileAssetProvider/" + AppTestSupport.RED_PHOTO, uri.toString());

		final ContentResolver resolver = gallery.getContentResolver();
		// Reading the URI back gives the asset's exact bytes, and the provider also answers a JPEG
		// type and the OpenableColumns display name and size.
		assertArrayEquals(AppTestSupport.asset(AppTestSupport.RED_PHOTO), AppTestSupport.read(resolver.openInputStream(uri)));
		assertEquals("image/jpeg", resolver.getType(uri));
		final Cursor row = resolver.query(uri, null, null, null, null);
		assertTrue(row.moveToFirst());
		assertEquals("photo_red.jpg", row.getString(row.getColumnIndex("_display_name")));
		assertEquals(AppTestSupport.asset(AppTestSupport.RED_PHOTO).length, row.getLong(row.getColumnIndex("_size")));
		row.close();
	}

	@Test
	public void missingAssetIsNotFoundAndHasNoSize()
	{
		// none.jpg is not an asset, so every call below takes the provider's not-found path.
		final Uri uri = Uri.parse("content://com.mivorio.dev680484.app795291.provider.FileAssetProvider/Gallery150548/gallery_0/none.jpg");
		final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		try {
			resolver.openInputStream(uri);
			fail();
		}
		catch (FileNotFoundException e) {
			// The exception message is the unable_to_open_file string formatted with the URI.
			assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, uri), e.getMessage());
		}
		// A query still returns one row for a missing asset: it has no _size column (index -1),
		// and _data holds the bare file name.
		final Cursor row = resolver.query(uri, null, null, null, null);
		assertTrue(row.moveToFirst());
		assertEquals(-1, row.getColumnIndex("_size"));
		assertEquals("none.jpg", row.getString(row.getColumnIndex("_data")));
		row.close();
	}
}
