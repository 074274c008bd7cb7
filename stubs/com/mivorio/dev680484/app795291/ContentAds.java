package com.mivorio.dev680484.app795291;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service's content ads, which is not rebuilt here: it shows none.
 */
public final class ContentAds
{
	private ContentAds()
	{
	}

	public static void show(final Activity activity, final LinearLayout adLayout)
	{
	}

	public static void onActivityCreated()
	{
	}
}
