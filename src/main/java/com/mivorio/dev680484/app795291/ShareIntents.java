/*
 * Builds an ACTION_SEND plain-text intent with the app name as subject and share_app_text,
 * formatted with that name, as text; callers start it themselves, as the dashboard's share item
 * does in DashboardTest.
 */
package com.mivorio.dev680484.app795291;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the intent that recommends the app to someone else.
 */
public final class ShareIntents
{
	private ShareIntents()
	{
	}

	public static Intent createShareIntent(final Context context)
	{
		final String appName = context.getString(R.string.app_name);
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, appName);
		intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text, appName));
		return intent;
	}
}
