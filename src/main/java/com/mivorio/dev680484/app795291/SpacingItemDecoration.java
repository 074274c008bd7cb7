package com.mivorio.dev680484.app795291;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Puts half the spacing on every side of each item, so neighbouring items stand a whole spacing
 * apart.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration
{
	private final int halfSpacing;

	public SpacingItemDecoration(final Context context, final float dp)
	{
		halfSpacing = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) / 2);
	}

	@Override
	public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state)
	{
		outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
	}
}
