package com.mivorio.dev680484.app795291;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad service's interstitial helper: it never has an ad to show, so showAd runs
 * its callback at once.
 */
final class NoAdInterstitialHelper extends InterstitialHelperBase
{
	@Override
	protected boolean isEnabledForApp()
	{
		return false;
	}

	@Override
	protected boolean isEnabledForActivity(final Activity activity)
	{
		return false;
	}

	@Override
	protected boolean isEnabledForContext(final Context context)
	{
		return false;
	}

	@Override
	protected int getState()
	{
		return CallbackMode.AFTER_SHOW;
	}

	@Override
	protected boolean tryShow(final Activity activity)
	{
		return false;
	}

	@Override
	protected void load()
	{
	}
}
