/*
 * A RecyclerView whose three constructors only forward to super; its one change in behaviour is in
 * onDetachedFromWindow.
 */
package com.mivorio.dev680484.app795291;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Releases its adapter when detached from the window.
 */
public class DetachingRecyclerView extends RecyclerView {
	public DetachingRecyclerView(Context context) {
		super(context);
	}

	public DetachingRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Passing true removes and recycles the current item views; after reattaching, nothing is
		// shown until an adapter is set again.
		swapAdapter(null, true);
	}
}
