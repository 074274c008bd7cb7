/*
 * Test helpers that chain Robolectric controllers the way the app moves between screens. start
 * builds and fully sets up the activity named in an intent's component. launcher feeds it the
 * manifest's launch intent, and startNext feeds it the last intent recorded as started. gallery,
 * cell, viewer and page walk from the launcher to the grid to the photo pager. The context menu
 * helpers read the newest dialog, so they only work after the long press that opened it.
 */
package com.mivorio.dev680484.app795291;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the app's screens the way the app does (launcher, gallery entry, thumbnail tap) and reads
 * back streams.
 */
final class AppTestSupport
{
	/**
	 * Asset path of a photo in the gallery's first folder, readable with asset().
	 */
	static final String RED_PHOTO = "Gallery150548/gallery_0/photo_red.jpg";

	private AppTestSupport()
	{
	}

	/**
	 * Image loads run on the calling thread; their results arrive when the main looper idles.
	 * FileProvider's static root cache is dropped, since each test has other app folders.
	 */
	static void setUp()
	{
		((java.util.Map<?, ?>)ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
		// With this executor in the shadow, the decode and the cache put finish before
		// ImageCache.getBitmap returns.
		ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor()
		{
			@Override
			public void execute(final Runnable command)
			{
				command.run();
			}
		});
	}

	static ActivityController<? extends Activity> start(final Intent intent) throws ClassNotFoundException
	{
		// The intent needs an explicit component, like the app's setClassName intents.
		// Class.forName throws ClassNotFoundException for an unknown name, and asSubclass throws
		// ClassCastException for a class that is not an activity.
		final Class<? extends Activity> activityClass =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start, post-create, resume and makes the window visible.
		return Robolectric.buildActivity(activityClass, intent).setup();
	}

	static Activity launcher() throws ClassNotFoundException
	{
		// Only the activity is returned; the controller is discarded.
		return start(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())).get();
	}

	static Activity startNext(final Activity from) throws ClassNotFoundException
	{
		// getNextStartedActivity consumes the recorded intent. If nothing was started it returns
		// null, and start then fails at getComponent.
		return start(shadowOf(from).getNextStartedActivity()).get();
	}

	/** The launcher, then its gallery entry (position 1 of activity_000_classes). */
	static Gallery150548 gallery() throws ClassNotFoundException
	{
		final Activity launcher = launcher();
		((RecyclerView)launcher.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(1).itemView.performClick();
		// The cast fails if position 1 does not open Gallery150548.
		return (Gallery150548)startNext(launcher);
	}

	static View cell(final Gallery150548 gallery, final int position)
	{
		return gallery.recyclerView.findViewHolderForAdapterPosition(position).itemView;
	}

	/** The gallery, then a tap on the thumbnail at position. */
	@SuppressWarnings("unchecked")
	static ActivityController<Gallery150548_Content> viewer(final int position) throws ClassNotFoundException
	{
		final Gallery150548 gallery = gallery();
		cell(gallery, position).performClick();
		// Returns the controller rather than the activity, so a test can drive the viewer's
		// lifecycle further; the unchecked cast narrows the wildcard that start returns.
		return (ActivityController<Gallery150548_Content>)start(shadowOf(gallery).getNextStartedActivity());
	}

	static PhotoViewerFragment page(final Gallery150548_Content viewer, final int position)
	{
		// fragmentRefs holds weak references, so this returns null for a page whose fragment is
		// not alive.
		return (PhotoViewerFragment)viewer.pagerAdapter.fragmentRefs.get(position).get();
	}

	/** The titles of the context menu that the last long press opened. */
	static java.util.List<String> contextMenuTitles()
	{
		// Each entry of the newest dialog's list adapter is the MenuItem shown at that row.
		final android.widget.ListAdapter items = ((android.app.AlertDialog)ShadowDialog.getLatestDialog()).getListView().getAdapter();
		final java.util.List<String> titles = new java.util.ArrayList<String>();
		for (int i = 0; i < items.getCount(); i++) {
			titles.add(((MenuItem)items.getItem(i)).getTitle().toString());
		}
		return titles;
	}

	static void clickContextMenuItem(final int index)
	{
		// index is the row position in that same dialog's list.
		shadowOf((android.app.AlertDialog)ShadowDialog.getLatestDialog()).clickOnItem(index);
	}

	static byte[] read(final InputStream input) throws IOException
	{
		final ByteArrayOutputStream output = new ByteArrayOutputStream();
		final byte[] buffer = new byte[8192];
		// Copies in 8 KiB chunks until read returns -1, then closes the stream.
		for (int n; (n = input.read(buffer)) != -1; ) {
			output.write(buffer, 0, n);
		}
		input.close();
		return output.toByteArray();
	}

	static byte[] asset(final String path) throws IOException
	{
		// Reads a whole asset from the test application's assets.
		return read(RuntimeEnvironment.getApplication().getAssets().open(path));
	}
}
