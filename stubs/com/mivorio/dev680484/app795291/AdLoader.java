package com.mivorio.dev680484.app795291;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service's loader, which is not rebuilt here: it loads no ads and hands out
 * an interstitial helper that has no ad to show.
 */
public final class AdLoader
{
	private static InterstitialHelperBase interstitialHelper;

	private AdLoader()
	{
	}

	public static synchronized InterstitialHelperBase getInterstitialHelper()
	{
		if (interstitialHelper == null) {
			interstitialHelper = new NoAdInterstitialHelper();
		}
		return interstitialHelper;
	}

	public static void load(final Activity activity, final LinearLayout adLayout)
	{
	}

	public static void loadBanner(final Activity activity, final LinearLayout adLayout, final AdConfig.Placement placement)
	{
	}

	public static void onInterstitialFinished()
	{
	}
}
