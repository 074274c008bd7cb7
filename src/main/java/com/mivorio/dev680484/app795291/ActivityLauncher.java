package com.mivorio.dev680484.app795291;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens through the interstitial helper, which decides when the start runs.
 */
public final class ActivityLauncher
{
	private ActivityLauncher()
	{
	}

	public static void launch(final Activity activity, final Intent intent)
	{
		AdLoader.getInterstitialHelper().showAd(activity, new Runnable()
		{
			@Override
			public void run()
			{
				activity.startActivity(intent);
			}
		});
	}
}
