/*
 * Robolectric tests for the launcher dashboard. They cover the share and index menu items, the
 * page index worked out from the listed classes, the action bar switch, and the span count
 * ColumnGridLayoutManager picks for each orientation and width.
 */
package com.mivorio.dev680484.app795291;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.ref.WeakReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest
{
	/**
	 * Its class name is not in activity_000_classes, so its pageIndex is -1.
	 */
	public static class UnlistedDashboard extends Dashboard150547
	{
	}

	/**
	 * Differs only in hidesActionBar, so the test can check that the bar is hidden.
	 */
	public static class BarlessDashboard extends Dashboard150547
	{
		@Override
		protected boolean hidesActionBar()
		{
			return true;
		}
	}

	@Test
	public void shareItemRecommendsTheApp() throws Exception
	{
		final Dashboard150547 dashboard = (Dashboard150547)AppTestSupport.launcher();
		final RoboMenu menu = new RoboMenu(dashboard);
		dashboard.onCreateOptionsMenu(menu);
		final MenuItem share = menu.findItem(R.id.share);
		// The started intent must be the one ShareIntents builds: ACTION_SEND with the formatted
		// share text.
		assertTrue(dashboard.onOptionsItemSelected(share));
		final Intent intent = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals(dashboard.getString(R.string.share_app_text, dashboard.getString(R.string.app_name)),
				intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void indexItemOpensItsPageAndIsSaved() throws Exception
	{
		final Dashboard150547 dashboard = (Dashboard150547)AppTestSupport.launcher();
		// Robolectric gives each test fresh preferences, so no index has been saved yet.
		assertEquals(-1, IndexStore.getIndex(dashboard));
		// An item outside the index_pages group is refused before anything is saved.
		assertFalse(IndexStore.handleOptionsItem(dashboard, new RoboMenuItem(R.id.share)));

		final RoboMenu menu = new RoboMenu(dashboard);
		dashboard.onCreateOptionsMenu(menu);
		// The gallery item's menu order is 1, its position in activity_000_classes, so 1 is saved
		// and that page opens.
		assertTrue(dashboard.onOptionsItemSelected(menu.findItem(R.id.index_page_gallery)));
		assertEquals(1, IndexStore.getIndex(dashboard));
		// The opened gallery starts at the saved index.
		assertEquals(1, ((Gallery150548)AppTestSupport.startNext(dashboard)).initialIndex);
	}

	@Test
	public void pageIndexIsTheListedPositionOfThePage() throws Exception
	{
		// The launcher's own class sits at position 0 of the list.
		assertEquals(0, ((DashboardActivity)AppTestSupport.launcher()).pageIndex);
		assertEquals(-1, Robolectric.setupActivity(UnlistedDashboard.class).pageIndex);
		final BarlessDashboard barless = Robolectric.setupActivity(BarlessDashboard.class);
		assertFalse(barless.getSupportActionBar().isShowing());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeColumnsApproachTheReferenceWidth() throws Exception
	{
		// 470 x 320 px: the reference is 320, so two columns aim at 160 px each.
		final DashboardActivity dashboard = (DashboardActivity)AppTestSupport.launcher();
		// With this display, the dashboard's own grid lands on 3 columns.
		assertEquals(3, ((GridLayoutManager)dashboard.recyclerView.getLayoutManager()).getSpanCount());

		final ColumnGridLayoutManager manager = new ColumnGridLayoutManager(dashboard, 2);
		final RecyclerView recyclerView = new RecyclerView(dashboard);
		// The manager reads the width from the view this reference holds; it is set directly, so
		// only the layout calls below decide the width.
		manager.recyclerViewRef = new WeakReference<RecyclerView>(recyclerView);
		recyclerView.layout(0, 0, 320, 100);
		// Widths 320, 960 and 2000 give 2, 6 and 10 columns. At 160 px a column, 320 and 960
		// divide evenly into 2 and 6.
		assertEquals(2, manager.computeSpanCount(2));
		recyclerView.layout(0, 0, 960, 100);
		assertEquals(6, manager.computeSpanCount(2));
		recyclerView.layout(0, 0, 2000, 100);
		assertEquals(10, manager.computeSpanCount(2));
	}

	@Test
	public void portraitKeepsTheMinimumColumns() throws Exception
	{
		final DashboardActivity dashboard = (DashboardActivity)AppTestSupport.launcher();
		// In portrait ScreenUtils.usesAdaptiveColumns is false, so the width is not used.
		assertEquals(2, ((GridLayoutManager)dashboard.recyclerView.getLayoutManager()).getSpanCount());
		final ColumnGridLayoutManager manager = new ColumnGridLayoutManager(dashboard, 2);
		final RecyclerView recyclerView = new RecyclerView(dashboard);
		manager.recyclerViewRef = new WeakReference<RecyclerView>(recyclerView);
		recyclerView.layout(0, 0, 960, 100);
		// Even at 960 px the portrait count stays at the minimum of 2.
		assertEquals(2, manager.computeSpanCount(2));
	}
}
