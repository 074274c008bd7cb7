/*
 * A GridLayoutManager that adapts its column count to the width of the RecyclerView it is attached
 * to. On attach it keeps a weak reference to the view and recomputes the span count. If the view
 * has no width yet, it registers a one-shot global layout listener that recomputes once layout has
 * happened. The setSpanCount override keeps the applied count in spanCount, and that stored count
 * is where each later recomputation starts.
 */
package com.mivorio.dev680484.app795291;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager
{
    protected int spanCount;
    /**
     * Weak, so the manager does not keep its view alive; it holds an empty reference before attach
     * and after detach, so get() returns null then.
     */
    protected WeakReference<RecyclerView> recyclerViewRef;

    public ColumnGridLayoutManager(final Context context, final int spanCount) {
        super(context, spanCount);
        this.recyclerViewRef = new WeakReference<RecyclerView>(null);
    }

    /**
     * Returns minSpanCount unchanged when nothing is attached, when the width is still 0 (after
     * scheduling a retry) or when adaptive columns are off for this context.
     */
    protected final int computeSpanCount(final int minSpanCount) {
        final RecyclerView recyclerView = this.recyclerViewRef.get();
        if (recyclerView == null) {
            return minSpanCount;
        }
        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(recyclerView));
            return minSpanCount;
        }
        final Context context = recyclerView.getContext();
        if (!ScreenUtils.usesAdaptiveColumns(context)) {
            return minSpanCount;
        }
        final int width = recyclerView.getWidth();
        // Target column width is the reference width split into minSpanCount columns. For example,
        // reference 1200 and minimum 3 give a target of 400; a 2000 px view tries 3 (666, diff
        // 266), 4 (500, diff 100), 5 (400, diff 0) and 6 (333, diff 67, worse), so it returns 5.
        final int targetColumnWidth = ScreenUtils.getReferenceWidth(context) / minSpanCount;
        int bestSpanCount = minSpanCount;
        int bestDifference = Integer.MAX_VALUE;
        int previousDifference = Integer.MAX_VALUE;
        // try up to 9 span counts, stopping once the column width moves away from the target
        for (int extra = 0; extra < 9; extra++) {
            final int candidate = minSpanCount + extra;
            final int difference = Math.abs(width / candidate - targetColumnWidth);
            if (difference < bestDifference) {
                bestSpanCount = candidate;
                bestDifference = difference;
            }
            else if (difference > previousDifference) {
                return bestSpanCount;
            }
            previousDifference = difference;
        }
        return bestSpanCount;
    }

    public void onAttachedToWindow(final RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        this.recyclerViewRef = new WeakReference<RecyclerView>(recyclerView);
        // Recomputes as soon as the view is known, using the last applied count as the minimum.
        this.setSpanCount(this.computeSpanCount(this.spanCount));
    }

    public void onDetachedFromWindow(final RecyclerView recyclerView, final RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        this.recyclerViewRef = new WeakReference<RecyclerView>(null);
    }

    public void setSpanCount(final int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    protected final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
    {
        private RecyclerView recyclerView;

        public GlobalLayoutListener(final RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /**
         * Unregisters first so each listener runs once, then applies the recomputed count through
         * the view's current layout manager.
         */
        public final void onGlobalLayout() {
            // Before Jelly Bean only the older removeGlobalOnLayoutListener exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            else {
                this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager)this.recyclerView.getLayoutManager()).setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.spanCount));
        }
    }
}
