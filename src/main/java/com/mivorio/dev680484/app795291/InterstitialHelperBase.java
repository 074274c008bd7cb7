package com.mivorio.dev680484.app795291;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Base for interstitial helpers. Subclasses try to show an ad in tryShow and report the outcome
 * through onResultDismissed or onResultFailed, which run the pending callback according to the
 * mode from getState.
 */
public abstract class InterstitialHelperBase
{
    static AudioItem pendingAudio;
    static LocalBroadcastManager broadcastManager;
    static Context appContext = null;
    static boolean audioPaused;
    private Runnable pendingAction;
    boolean isReady = true;

    // remembers the paused audio item when the audio service reports a pause
    public static class AudioServiceReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent != null)
            {
               if ("".equals(intent.getAction()))
               {
                   final String state = intent.getStringExtra("");
                   // valueOf throws if the extra is missing or is not the name of a PlaybackState
                   // constant.
                   final AudioService.PlaybackState serviceState = AudioService.PlaybackState.valueOf(state);
                   switch(serviceState)
                   {
                       case Paused:
                           // Only one pause is captured per audioPaused flag: the item is kept and
                           // the flag is cleared.
                           if (audioPaused)
                           {
                               pendingAudio = intent.getParcelableExtra("");
                               audioPaused = false;
                           }
                           break;
                   }
               }
            }
        }
    }

    /**
     * Clears the callback and then runs it, so one showAd call runs its callback at most once and
     * a callback that calls showAd again keeps the callback it stores.
     */
    private void runPendingAction()
    {
        if (pendingAction != null)
        {
            final Runnable action = pendingAction;
            pendingAction = null;
            action.run();
        }
    }

    protected abstract boolean isEnabledForApp();

    protected abstract boolean isEnabledForActivity(Activity activity);

    /**
     * After a failed ad, the callback runs only in ON_DISMISS_OR_FAILURE mode.
     */
    protected final void onResultFailed()
    {
        if (getState() == CallbackMode.ON_DISMISS_OR_FAILURE)
        {
            runPendingAction();
        }

        AdLoader.onInterstitialFinished();
    }

    static AudioServiceReceiver audioReceiver;
    protected abstract int getState();

    protected abstract boolean tryShow(Activity activity);

    protected abstract boolean isEnabledForContext(Context context);

    /**
     * After a dismissal, the callback runs in both ON_DISMISS and ON_DISMISS_OR_FAILURE modes.
     */
    protected final void onResultDismissed()
    {
        if (getState() == CallbackMode.ON_DISMISS || getState() == CallbackMode.ON_DISMISS_OR_FAILURE)
        {
            runPendingAction();
        }

        AdLoader.onInterstitialFinished();
    }

    public String getHelperKey()
    {
        return "developer_forgot_about_this_one";
    }

    protected void onActivityReady(final Activity activity)
    {
    }

    /**
     * This method is called to attempt to show an interstitial ad on a particular activity,
     * or to perform a callback.
     *
     * @param activity the activity.
     * @param callback the action to run either directly or after the ad, depending on the
     *                 callback mode. If the interstitial fails, the callback is run separately.
     * @return true if an ad is attempted to be shown.
     */
    public final boolean showAd(final Activity activity, final Runnable callback)
    {
        pendingAction = callback;

        // run the callback right away when the mode asks for it before showing
        if(getState() == CallbackMode.IMMEDIATE)
        {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }

        final boolean shown = tryShow(activity);
        // If the ad cannot be shown, or in AFTER_SHOW mode, the callback runs now; in IMMEDIATE
        // mode it was already cleared above and does not run twice.
        if (!shown || getState() == CallbackMode.AFTER_SHOW)
        {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }

        return shown;
    }

    protected abstract void load();
}
