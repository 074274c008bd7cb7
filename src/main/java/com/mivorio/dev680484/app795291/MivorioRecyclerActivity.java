/*
 * Shows a grid of the app's pages. onCreate first lets the base class apply the theme, then
 * setupContent sets the layout and title, then the grid gets its layout manager and a PageAdapter
 * over the titles array. A tap travels from PageHolder to onItemClick, which uses the same
 * position to index getActivityClassNames(). The titles array and the class names array must
 * therefore line up position by position.
 */
package com.mivorio.dev680484.app795291;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Page that lists the app's pages (getActivityClassNames() with R.array.activity_000_titles) in a
 * column grid; a tap opens the page through ActivityLauncher.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity implements ItemClickListener
{
	protected RecyclerView recyclerView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// setupContent calls setLayout, so it must run before findViewById; called earlier, the
		// recycler lookup would find no view.
		setupContent();
		recyclerView = (RecyclerView)findViewById(R.id.recycler);
		// 2 is the minimum column count; DashboardTest shows portrait keeps 2 and landscape can
		// add more.
		recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
		recyclerView.setAdapter(new PageAdapter(getResources().getStringArray(R.array.activity_000_titles), this));
	}

	@Override
	public void onItemClick(final int position)
	{
		// The listed names are package-relative.
		final Intent intent = new Intent();
		// For example, position 1 holding "Gallery150548" starts getPackageName() +
		// ".Gallery150548".
		intent.setClassName(this, getPackageName() + "." + getActivityClassNames()[position]);
		ActivityLauncher.launch(this, intent);
	}

	static final class PageAdapter extends RecyclerView.Adapter<PageAdapter.PageHolder>
	{
		private final String[] titles;
		private final ItemClickListener listener;

		static final class PageHolder extends RecyclerView.ViewHolder implements View.OnClickListener
		{
			private final ItemClickListener listener;

			PageHolder(final View view, final ItemClickListener listener)
			{
				super(view);
				this.listener = listener;
				view.setOnClickListener(this);
			}

			@Override
			public void onClick(final View v)
			{
				// The position is read at tap time rather than kept from binding, so it follows
				// items that moved since then.
				listener.onItemClick(getAdapterPosition());
			}
		}

		PageAdapter(final String[] titles, final ItemClickListener listener)
		{
			this.titles = titles;
			this.listener = listener;
		}

		@Override
		public int getItemCount()
		{
			// The count follows the titles, so the class names array needs at least this many
			// entries.
			return titles.length;
		}

		@Override
		public void onBindViewHolder(final PageHolder holder, final int position)
		{
			((TextView)holder.itemView).setText(titles[position]);
		}

		@Override
		public PageHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
		{
			// The root of simple_list_item_1 is a TextView, which is what onBindViewHolder casts
			// itemView to.
			return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false), listener);
		}
	}
}
