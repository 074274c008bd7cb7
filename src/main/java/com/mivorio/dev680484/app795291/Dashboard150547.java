/*
 * Configures the launcher dashboard for DashboardActivity: the pages it lists come from
 * R.array.activity_000_classes, the action bar stays visible, the content ad flag is on while the
 * ad flag is off, and the setting check always passes.
 */
package com.mivorio.dev680484.app795291;

/**
 * The launcher page: the dashboard that lists the app's pages.
 */
public class Dashboard150547 extends DashboardActivity
{
	/**
	 * One static checker serves every dashboard instance; it holds no state, and the key "none"
	 * makes it answer true without reading preferences.
	 */
	private static MivorioActivity.SettingChecker settings = new MivorioActivity.SettingChecker();

	@Override
	protected boolean hidesActionBar()
	{
		return false;
	}

	@Override
	protected boolean showsContentAd()
	{
		return true;
	}

	@Override
	public final String[] getActivityClassNames()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getScreenTitle()
	{
		return "Home";
	}

	@Override
	protected final String getActivityTitle()
	{
		return getString(R.string.Dashboard150547_activity_title);
	}

	@Override
	protected final boolean isSettingEnabled()
	{
		return settings.isEnabled(this, "none");
	}

	@Override
	protected final boolean isAdEnabled()
	{
		return false;
	}

	@Override
	protected final void setLayout()
	{
		setContentView(R.layout.dashboard_main);
	}
}
