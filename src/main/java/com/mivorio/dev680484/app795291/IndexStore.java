package com.mivorio.dev680484.app795291;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MenuItem;

/**
 * Keeps the position in R.array.activity_000_classes of the page last opened from the index
 * entries of an options menu (the index_pages group, whose order is that position).
 */
public final class IndexStore
{
	private static final String KEY_INDEX = "index";

	private IndexStore()
	{
	}

	/**
	 * The saved position, or -1 while no page has been opened from the index.
	 */
	public static int getIndex(final Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_INDEX, -1);
	}

	/**
	 * Opens the page of an index entry and saves its position; false for any other item.
	 */
	public static boolean handleOptionsItem(final Activity activity, final MenuItem item)
	{
		final String[] classNames = activity.getResources().getStringArray(R.array.activity_000_classes);
		final int index = item.getOrder();
		if (item.getGroupId() != R.id.index_pages || index >= classNames.length) {
			return false;
		}
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(KEY_INDEX, index).apply();
		final Intent intent = new Intent();
		intent.setClassName(activity, activity.getPackageName() + "." + classNames[index]);
		ActivityLauncher.launch(activity, intent);
		return true;
	}
}
