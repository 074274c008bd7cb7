package com.mivorio.dev680484.app795291;

import android.app.Activity;
import android.content.Intent;

/**
 * Asks the device which apps can take a wallpaper.
 */
public final class WallpaperHelper
{
	private WallpaperHelper()
	{
	}

	/**
	 * True when an app takes an image through ACTION_ATTACH_DATA ("set as").
	 */
	public static boolean prefersAttachIntent()
	{
		return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
	}

	/**
	 * True when the system wallpaper picker can be opened.
	 */
	public static boolean hasWallpaperPicker()
	{
		return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	public static void openWallpaperPicker(final Activity activity)
	{
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	private static boolean resolves(final Intent intent)
	{
		return intent.resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
	}
}
