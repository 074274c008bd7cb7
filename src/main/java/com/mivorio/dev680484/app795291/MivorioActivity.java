package com.mivorio.dev680484.app795291;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: applies the theme from getThemeStyle() and, through setupContent(),
 * the layout, the title and the ads.
 */
public abstract class MivorioActivity extends AppCompatActivity
{
	/**
	 * Tells whether a screen's setting is on; "none" names no setting, and an unset one is on.
	 */
	public static class SettingChecker
	{
		public boolean isEnabled(final Context context, final String key)
		{
			return "none".equals(key) || PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
		}
	}

	protected abstract boolean isSettingEnabled();

	public abstract String[] getActivityClassNames();

	protected abstract String getScreenTitle();

	protected abstract String getActivityTitle();

	protected abstract boolean isAdEnabled();

	protected abstract void setLayout();

	protected int getThemeStyle()
	{
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	public void loadAds()
	{
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		setTheme(getThemeStyle());
		super.onCreate(savedInstanceState);
	}

	protected void setupContent()
	{
		setLayout();
		setTitle(getActivityTitle());
		if (isAdEnabled()) {
			loadAds();
		}
	}
}
