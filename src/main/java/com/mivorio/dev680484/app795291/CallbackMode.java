package com.mivorio.dev680484.app795291;

/**
 * When InterstitialHelperBase runs the callback given to showAd.
 */
public final class CallbackMode
{
	/** Before the ad is tried. */
	public static final int IMMEDIATE = 0;
	/** As soon as the ad is shown. */
	public static final int AFTER_SHOW = 1;
	/** When the shown ad is dismissed. */
	public static final int ON_DISMISS = 2;
	/** When the shown ad is dismissed or fails. */
	public static final int ON_DISMISS_OR_FAILURE = 3;

	private CallbackMode()
	{
	}
}
