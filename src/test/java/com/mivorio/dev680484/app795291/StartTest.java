/*
 * Checks that the launcher activity is Dashboard150547 and that the gallery it leads to lays out
 * one grid cell per entry of the photo files array.
 */
package com.mivorio.dev680484.app795291;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void launcherOpensTheGalleryWithOneCellPerPhoto() throws Exception
	{
		final Activity launcher = AppTestSupport.launcher();
		assertEquals(Dashboard150547.class, launcher.getClass());
		final Gallery150548 gallery = AppTestSupport.gallery();
		assertEquals(gallery.getResources().getStringArray(R.array.Gallery150548_photo_files).length,
				gallery.recyclerView.getChildCount());
	}
}
