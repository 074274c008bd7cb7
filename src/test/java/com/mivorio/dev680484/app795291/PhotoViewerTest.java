/*
 * Robolectric tests of the photo viewer Gallery150548_Content, opened through
 * AppTestSupport.viewer at a given index position. They check that the pager lands on that
 * position with its title, caption and image. They also cover the captions option hiding and
 * showing the caption panel on every page and keeping that state through recreation, and sharing a
 * written copy through the FileProvider authority. The last checks are the photo's long-press menu
 * and an options menu without set-as-wallpaper while wallpaperEnabled stays false.
 */
package com.mivorio.dev680484.app795291;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest
{
	@Before
	public void setUp()
	{
		AppTestSupport.setUp();
	}

	private static View captions(final Gallery150548_Content viewer, final int position)
	{
		// Looks up the caption panel in the fragment view that AppTestSupport.page returns for
		// that pager position, so the page must already have been created.
		return AppTestSupport.page(viewer, position).getView().findViewById(R.id.caption_panel);
	}

	@Test
	public void tapOnThumbnailOpensThatPhotoWithTitleAndCaption() throws Exception
	{
		final Gallery150548_Content viewer = AppTestSupport.viewer(2).get();
		shadowOf(Looper.getMainLooper()).idle();
		// The position reaches the viewer as the index_position int extra, and the pager opens on
		// that same item.
		assertEquals(2, viewer.getIntent().getIntExtra("index_position", -1));
		assertEquals(2, viewer.pager.getCurrentItem());
		final View page = AppTestSupport.page(viewer, 2).getView();
		assertEquals("Blue", ((TextView)page.findViewById(R.id.photo_title)).getText().toString());
		assertEquals("A plain blue field.", ((TextView)page.findViewById(R.id.photo_caption)).getText().toString());
		assertTrue(((ImageView)page.findViewById(R.id.photo)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void captionsToggleOnEveryPageAndSurviveRecreation() throws Exception
	{
		final ActivityController<Gallery150548_Content> controller = AppTestSupport.viewer(1);
		Gallery150548_Content viewer = controller.get();
		// One toggle hides the panel both on the current page and on the neighbouring page 0 that
		// the pager has already built, so the setting is shared by all pages rather than kept per
		// page.
		assertEquals(View.VISIBLE, captions(viewer, 1).getVisibility());
		viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
		assertEquals(View.GONE, captions(viewer, 1).getVisibility());
		assertEquals(View.GONE, captions(viewer, 0).getVisibility());

		// recreate tears the viewer down and builds it again; the hidden-captions state must come
		// back, as page 3 shows below.
		viewer = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Selecting a page reaches the viewer's OnPageChangeListener, which clears currentView.
		viewer.pager.currentView = viewer.pager;
		// smoothScroll false jumps straight to page 3, and the idle that follows delivers the page
		// change.
		viewer.pager.setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(viewer.pager.currentView);
		assertEquals(View.GONE, captions(viewer, 3).getVisibility());
		// A second toggle after recreation shows that the restored state is live and not just
		// drawn hidden.
		viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
		assertEquals(View.VISIBLE, captions(viewer, 3).getVisibility());
	}

	@Test
	public void shareOffersACopyThroughTheFileProvider() throws Exception
	{
		final Gallery150548_Content viewer = AppTestSupport.viewer(0).get();
		// Share writes a copy of the current photo and starts a chooser whose ACTION_SEND intent
		// grants read access to the copy's content URI.
		viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share));
		final Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		final Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// This authority differs from the FileAssetProvider one, so the URI names the written copy
		// rather than the asset; its bytes must still equal RED_PHOTO's.
		assertEquals("com.mivorio.dev680484.app795291.provider", uri.getAuthority());
		assertArrayEquals(AppTestSupport.asset(AppTestSupport.RED_PHOTO), AppTestSupport.read(viewer.getContentResolver().openInputStream(uri)));

		// The private createShareChooser is called directly and must return null for position 4.
		assertNull(ReflectionHelpers.callInstanceMethod(viewer, "createShareChooser", ReflectionHelpers.ClassParameter.from(int.class, 4)));

		// When the copy can't be written the share button starts nothing.
		final File files = viewer.getFilesDir();
		// Emptying filesDir and then replacing the directory with a plain file leaves nowhere to
		// write the copy.
		for (final File copy : files.listFiles())
		{
			copy.delete();
		}
		assertTrue(files.delete() && files.createNewFile());
		// The item is still consumed (true returned) even though no chooser is started.
		assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
		assertNull(shadowOf(viewer).getNextStartedActivity());
	}

	@Test
	public void longPressOnThePhotoOpensTheContextMenu() throws Exception
	{
		final Gallery150548_Content viewer = AppTestSupport.viewer(1).get();
		// In the viewer the long-press target is the photo's ImageView on the page, not a grid
		// cell.
		AppTestSupport.page(viewer, 1).getView().findViewById(R.id.photo).performLongClick();
		assertEquals(Arrays.asList(viewer.getString(R.string.photo_context_menu_share)), AppTestSupport.contextMenuTitles());
		AppTestSupport.clickContextMenuItem(0);
		final Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void optionsMenuHasCaptionsAndShareButNoWallpaperWhileRestricted() throws Exception
	{
		final Gallery150548_Content viewer = AppTestSupport.viewer(0).get();
		final RoboMenu menu = new RoboMenu(viewer);
		viewer.onCreateOptionsMenu(menu);
		assertNotNull(menu.findItem(R.id.captions));
		assertNotNull(menu.findItem(R.id.share));
		// set_as_wallpaper is absent while the wallpaperEnabled flag is false; WallpaperTest sets
		// that flag and finds the item.
		assertNull(menu.findItem(R.id.set_as_wallpaper));
	}
}
