/*
 * Robolectric tests of setting a photo as wallpaper from the index grid and from the viewer. setUp
 * opens the static wallpaperEnabled flag on Gallery150548 and tearDown closes it again, and the
 * viewer tests also set the viewer instance's own field. The storage permission is either granted
 * up front or asked for with request code 2 after a rationale dialog. Only a grant result copies
 * the photo into Pictures/Abstract Wallpaper and starts an ATTACH_DATA chooser. When nothing takes
 * that intent, the viewer opens a resolving wallpaper picker or else sets the bitmap itself.
 */
package com.mivorio.dev680484.app795291;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallpaper flow behind the licence check: each test opens the screen's own gate, as the
 * licence stand-in keeps it closed.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest
{
	/**
	 * Passed both to grant the permission and as the permissions argument of
	 * onRequestPermissionsResult.
	 */
	private static final String[] STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp()
	{
		AppTestSupport.setUp();
		ReflectionHelpers.setStaticField(Gallery150548.class, "wallpaperEnabled", true);
	}

	@After
	public void tearDown()
	{
		// Resets the static flag, which outlives the test instance, so later tests again see
		// wallpaper disabled.
		ReflectionHelpers.setStaticField(Gallery150548.class, "wallpaperEnabled", false);
	}

	private static Gallery150548_Content viewerBehindCheck(final ActivityController<Gallery150548_Content> controller)
	{
		// The viewer keeps its own wallpaperEnabled field, so it is set on the created instance in
		// addition to the class flag set in setUp.
		ReflectionHelpers.setField(controller.get(), "wallpaperEnabled", true);
		return controller.get();
	}

	private static void chooseWallpaperFromContextMenu(final Gallery150548_Content viewer)
	{
		// Long-presses page 0's photo and picks the first context entry, which is the wallpaper
		// entry while it is offered.
		AppTestSupport.page(viewer, 0).getView().findViewById(R.id.photo).performLongClick();
		AppTestSupport.clickContextMenuItem(0);
	}

	/** The ATTACH_DATA chooser that the screen started, checked against the copy it names. */
	private static void assertSetAsOffered(final Activity activity, final String copyName) throws Exception
	{
		final Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		final Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// The data URI is a MediaStore external images row, so the copy has been registered with
		// the media store.
		assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));
		// Masking with 3 keeps only FLAG_GRANT_READ_URI_PERMISSION (1) and
		// FLAG_GRANT_WRITE_URI_PERMISSION (2), so both must be set: 1 | 2 = 3.
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION, attach.getFlags() & 3);
		// The copy must sit under Pictures/Abstract Wallpaper with the given name and hold
		// RED_PHOTO's bytes.
		final File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Abstract Wallpaper/" + copyName);
		assertArrayEquals(AppTestSupport.asset(AppTestSupport.RED_PHOTO), AppTestSupport.read(new FileInputStream(copy)));
	}

	@Test
	public void indexWithPermissionCopiesThePhotoAndOffersSetAs() throws Exception
	{
		shadowOf(app).grantPermissions(STORAGE);
		final Gallery150548 gallery = AppTestSupport.gallery();
		AppTestSupport.cell(gallery, 0).performLongClick();
		// With the flag open, the grid's menu lists wallpaper first and share second, so item 0 is
		// wallpaper.
		assertEquals(Arrays.asList(gallery.getString(R.string.photo_context_menu_wallpaper), gallery.getString(R.string.photo_context_menu_share)),
				AppTestSupport.contextMenuTitles());
		AppTestSupport.clickContextMenuItem(0);
		assertSetAsOffered(gallery, "wallpaper.jpg");

		// Copying the same photo again does not overwrite the first copy; the new one is saved as
		// wallpaper1.jpg.
		AppTestSupport.cell(gallery, 0).performLongClick();
		AppTestSupport.clickContextMenuItem(0);
		assertSetAsOffered(gallery, "wallpaper1.jpg");
	}

	@Test
	public void indexAsksWithRationaleAndActsOnlyOnAGrant() throws Exception
	{
		// With the rationale flag on, choosing wallpaper first shows an explanation dialog, and
		// its positive button makes the permission request.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
		final Gallery150548 gallery = AppTestSupport.gallery();
		AppTestSupport.cell(gallery, 0).performLongClick();
		AppTestSupport.clickContextMenuItem(0);
		final AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The request carries code 2, the code the results below must use.
		assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
		// Clears the started activities, so the null check below sees only what the results
		// themselves start.
		shadowOf(gallery).clearNextStartedActivities();

		// A denial (-1, PERMISSION_DENIED) and an empty result array must both start nothing; only
		// 0, PERMISSION_GRANTED, copies the photo and offers set-as.
		gallery.onRequestPermissionsResult(2, STORAGE, new int[] { -1 });
		gallery.onRequestPermissionsResult(2, STORAGE, new int[0]);
		assertNull(shadowOf(gallery).getNextStartedActivity());
		gallery.onRequestPermissionsResult(2, STORAGE, new int[] { 0 });
		assertSetAsOffered(gallery, "wallpaper.jpg");
	}

	@Test
	public void viewerAsksWithRationaleAndActsOnlyOnAGrant() throws Exception
	{
		final Gallery150548_Content viewer = viewerBehindCheck(AppTestSupport.viewer(0));
		final RoboMenu menu = new RoboMenu(viewer);
		viewer.onCreateOptionsMenu(menu);
		// With the viewer's own field set, its options menu now includes set_as_wallpaper.
		assertNotNull(menu.findItem(R.id.set_as_wallpaper));

		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
		viewer.onOptionsItemSelected(menu.findItem(R.id.set_as_wallpaper));
		final AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
		// The negative button closes the rationale without asking, so no permission request is
		// recorded.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(viewer).getLastRequestedPermission());
		// A second attempt shows the rationale again, and this time the positive button sends
		// request code 2.
		viewer.onOptionsItemSelected(menu.findItem(R.id.set_as_wallpaper));
		((AlertDialog)ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
		shadowOf(viewer).clearNextStartedActivities();

		viewer.onRequestPermissionsResult(2, STORAGE, new int[] { -1 });
		assertNull(shadowOf(viewer).getNextStartedActivity());
		viewer.onRequestPermissionsResult(2, STORAGE, new int[] { 0 });
		assertSetAsOffered(viewer, "wallpaper.jpg");
	}

	@Test
	public void withoutSetAsTheViewerFallsBackAndToastsOnlyItsOwnChange() throws Exception
	{
		shadowOf(app).grantPermissions(STORAGE);
		// With checkActivities on, Robolectric starts only intents that resolve, so with no app
		// registered the viewer has to take its fallback paths.
		shadowOf(app).checkActivities(true);
		final ActivityController<Gallery150548_Content> controller = AppTestSupport.viewer(0);
		final Gallery150548_Content viewer = viewerBehindCheck(controller);

		// A wallpaper change that the viewer did not cause is broadcast first and must not show a
		// toast.
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());

		// No app takes "set as" and no picker resolves: the asset is set directly.
		chooseWallpaperFromContextMenu(viewer);
		assertNull(shadowOf(viewer).getNextStartedActivity());
		// The direct path places a bitmap on the system wallpaper through WallpaperManager.
		assertNotNull(shadowOf(android.app.WallpaperManager.getInstance(app)).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM));
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// Two change broadcasts after the viewer's own change give a single toast, so only the
		// first is taken as its own.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

		// A wallpaper picker that resolves is opened instead.
		final ResolveInfo picker = new ResolveInfo();
		// Registering an activity for ACTION_SET_WALLPAPER lets the picker resolve, so the viewer
		// starts that intent instead of setting the bitmap.
		picker.activityInfo = shadowOf(app.getPackageManager()).addActivityIfNotPresent(new android.content.ComponentName("picker", "picker.Pick"));
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
		chooseWallpaperFromContextMenu(viewer);
		assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(viewer).getNextStartedActivity().getAction());

		// The wallpaper-change receiver stays registered while the viewer lives and is
		// unregistered when the controller destroys it.
		final BroadcastReceiver receiver = ReflectionHelpers.getField(viewer, "wallpaperReceiver");
		assertTrue(registered(receiver));
		controller.destroy();
		assertFalse(registered(receiver));
	}

	private boolean registered(final BroadcastReceiver receiver)
	{
		// Scans Robolectric's registered receivers for this exact instance, compared by reference.
		for (final ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
			if (wrapper.getBroadcastReceiver() == receiver) {
				return true;
			}
		}
		return false;
	}
}
