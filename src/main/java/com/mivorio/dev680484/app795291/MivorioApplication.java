package com.mivorio.dev680484.app795291;

import android.app.Application;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Holds the running application for code that has no context of its own, and registers the
 * interstitial helpers' audio receiver when the app starts.
 */
public class MivorioApplication extends Application
{
	private static MivorioApplication instance;

	public static MivorioApplication getInstance()
	{
		return instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		InterstitialHelperBase.appContext = this;
		InterstitialHelperBase.broadcastManager = LocalBroadcastManager.getInstance(this);
		InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
		// The action is the one AudioServiceReceiver tests for.
		InterstitialHelperBase.broadcastManager.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
	}
}
