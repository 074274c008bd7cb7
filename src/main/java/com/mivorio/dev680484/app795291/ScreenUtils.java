package com.mivorio.dev680484.app795291;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Display facts that grids use to choose their column count.
 */
public final class ScreenUtils
{
	private ScreenUtils()
	{
	}

	/**
	 * Columns adapt in landscape, where the display is wider than the reference width.
	 */
	public static boolean usesAdaptiveColumns(final Context context)
	{
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * The display's narrower side in pixels: the width that a grid's minimum span count fills.
	 */
	public static int getReferenceWidth(final Context context)
	{
		final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return Math.min(metrics.widthPixels, metrics.heightPixels);
	}
}
