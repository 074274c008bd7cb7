/*
 * Abstract base for dashboard screens, with two hooks that let subclasses hide the action bar or
 * show a content ad. onCreate either hides the bar or finds this activity's position in the list
 * from getActivityClassNames, then shows the ad if asked and notifies ContentAds. The options menu
 * adds a share item that is handled here; other items go to IndexStore first and then to super.
 * onDestroy drops the header image's drawables.
 */
package com.mivorio.dev680484.app795291;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity
{
	protected abstract boolean hidesActionBar();

	protected abstract boolean showsContentAd();

	private ImageView headerImage;

	/**
	 * -1 means not found; it stays -1 when the class is missing from the list or when the action
	 * bar is hidden.
	 */
	int pageIndex = -1;

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (hidesActionBar()) {
			final ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}
		}
		else if (pageIndex == -1) {
			final String[] activityClassNames = getActivityClassNames();
			final String className = getClass().getName();
			// List entries are relative to the package name, so package "com.x" and entry "Foo"
			// match class "com.x.Foo".
			final String packagePrefix = getPackageName() + ".";
			final int length = activityClassNames.length;
			int index = -1;
			for (int n = 0; n < length; n++) {
				if (className.equals(packagePrefix + activityClassNames[n])) {
					index = n;
					break;
				}
			}
			pageIndex = index;
		}
		if (showsContentAd()) {
			// The content view must contain contentAdLayout by now, since the lookup runs right
			// after super.onCreate.
			ContentAds.show(this, (LinearLayout)findViewById(R.id.contentAdLayout));
		}
		ContentAds.onActivityCreated();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		final MenuInflater menuInflater = getMenuInflater();
		if (menuInflater != null) {
			menuInflater.inflate(R.menu.dashboard_options_menu, menu);
		}
		final MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
		if (shareItem != null) {
			// Always shown, keeping share in the action bar.
			shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			shareItem.setIcon(R.drawable.ic_share_black_24dp);
		}
		// Items are added before super, so the base class sees the full menu.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Clears both drawables and the field so the view no longer holds the images after the
		// activity is destroyed.
		if (headerImage != null) {
			headerImage.setImageDrawable(null);
			headerImage.setBackgroundDrawable(null);
			headerImage = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() != R.id.share) {
			// Returns true when either IndexStore or the base class handled the item.
			return IndexStore.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
		}
		startActivity(ShareIntents.createShareIntent(this));
		return true;
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}
}
