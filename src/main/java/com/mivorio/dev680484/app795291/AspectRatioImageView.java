/*
 * Sizes an ImageView from its drawable's aspect ratio. The constructor reads the mode, an optional
 * ancestor id and two scale ratios once into final fields. onMeasure first finds the space left
 * after padding, and may shrink it to a scaled size of a named ancestor. It then chooses fit-both,
 * height-from-width or width-from-height and passes exact measure specs to super.onMeasure. When
 * there is no drawable, no mode is set or the intrinsic size is unusable, it falls back to the
 * incoming specs.
 */
package com.mivorio.dev680484.app795291;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView
{
	private final boolean heightFromWidth;
	private final boolean widthFromHeight;
	/**
	 * Holds -1 when the attribute is absent, which turns off the ancestor lookup in onMeasure.
	 */
	private final int parentViewId;
	/**
	 * Both ratios default to 1.0, and when both stay at 1.0 the ancestor cap is skipped even if an
	 * id is set.
	 */
	private final double widthRatio;
	private final double heightRatio;

	public AspectRatioImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
		                                R.styleable.AspectRatioImageView, defStyle, 0);
		// aspectMode is a bit flag: bit 1 derives height from width, bit 2 derives width from
		// height, and 3 sets both.
		heightFromWidth = ((a.getInt(R.styleable.AspectRatioImageView_aspectMode, 0) & 1) == 1);
		widthFromHeight = ((a.getInt(R.styleable.AspectRatioImageView_aspectMode, 0) & 2) == 2);
		parentViewId = a.getResourceId(R.styleable.AspectRatioImageView_parentViewId, -1);
		widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
		heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
		// The TypedArray is returned to the pool after all values are copied out; it must not be
		// read after this.
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int paddingWidth = getPaddingLeft() + getPaddingRight();
		final int paddingHeight = getPaddingTop() + getPaddingBottom();
		// Space for content inside the padding, for example a 300 px spec with 10 px padding on
		// each side leaves 280.
		double maxWidth = widthSize - paddingWidth;
		double maxHeight = heightSize - paddingHeight;

		// Runs only when an ancestor id is set and at least one ratio differs from 1.0.
		if (parentViewId != -1 && (widthRatio != 1.0f || heightRatio != 1.0f)) {
			View parent = null;
			ViewParent viewParent = getParent();
			// Walks up the parent chain and stops at the first view with the configured id, or at
			// the root, whose parent is not a view.
			for (parent = viewParent instanceof View ? (View)viewParent : null; parent != null; parent = viewParent instanceof View ? (View)viewParent : null) {
				if (parent.getId() == parentViewId) {
					ViewGroup.LayoutParams params = parent.getLayoutParams();
					if (params != null) {
						// A positive layout width is a fixed size, because MATCH_PARENT and
						// WRAP_CONTENT are negative; otherwise the ancestor's last measured width
						// is used. For example, width 400, ratio 0.5 and 20 px padding give a cap
						// of 180.
						double parentMaxWidth = (params.width > 0) ? params.width : parent.getMeasuredWidth();
						parentMaxWidth = parentMaxWidth * widthRatio - paddingWidth;
						double parentMaxHeight = (params.height > 0) ? params.height * heightRatio - paddingHeight :
							parent.getMeasuredHeight() * heightRatio - paddingHeight;
						// A cap only tightens the limit when it is positive and smaller; zero or
						// negative caps are ignored.
						if (parentMaxWidth > 0 && maxWidth > parentMaxWidth) {
							maxWidth = parentMaxWidth;
						}
						if (parentMaxHeight > 0 && maxHeight > parentMaxHeight) {
							maxHeight = parentMaxHeight;
						}
					}
					// Stops at the first matching ancestor even when it has no layout params.
					break;
				}
				viewParent = parent.getParent();
			}
		}
		Drawable drawable = getDrawable();
		if (drawable != null) {
			double intrinsicDrawableHeight;
			double intrinsicDrawableWidth;
			// content is stretched and fit to width and height
			if (heightFromWidth && widthFromHeight) {
				intrinsicDrawableWidth = drawable.getIntrinsicWidth();
				intrinsicDrawableHeight = drawable.getIntrinsicHeight();
				if (intrinsicDrawableWidth > 0 && intrinsicDrawableHeight > 0) {
					// calc ratios and use the smaller one so both dimensions fit
					double widthRatio = maxWidth / intrinsicDrawableWidth;
					double heightRatio = maxHeight / intrinsicDrawableHeight;
					// The smaller scale keeps both sides inside the limits. For example, limits
					// 200x300 and a 100x50 drawable give scales 2 and 6, so 2 is used and the
					// result is 200x100 plus padding.
					double ratio = Math.min(Math.abs(widthRatio), Math.abs(heightRatio));
					// Adding 0.5 before the int cast rounds to the nearest pixel instead of
					// truncating.
					super.onMeasure(MeasureSpec.makeMeasureSpec((int)((intrinsicDrawableWidth * ratio) + 0.5) + paddingWidth, MeasureSpec.EXACTLY),
					                MeasureSpec.makeMeasureSpec((int)((intrinsicDrawableHeight * ratio) + 0.5) + paddingHeight, MeasureSpec.EXACTLY));
					return;
				}
			}
			// only fill as much as possible on the width
			else if (heightFromWidth) {
				intrinsicDrawableWidth = drawable.getIntrinsicWidth();
				if (intrinsicDrawableWidth > 0) {
					intrinsicDrawableHeight = drawable.getIntrinsicHeight();
					// Keeps the incoming width spec and derives the height. For example, maxWidth
					// 280 and a 400x200 drawable give 140 plus the vertical padding.
					super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int)((maxWidth * intrinsicDrawableHeight / intrinsicDrawableWidth) + 0.5) + paddingHeight,
					                                                              MeasureSpec.EXACTLY));
					return;
				}
			}
			// only fill as much as possible on the height
			else if (widthFromHeight)
			{
				intrinsicDrawableHeight = drawable.getIntrinsicHeight();
				if (intrinsicDrawableHeight > 0) {
					intrinsicDrawableWidth = drawable.getIntrinsicWidth();
					// Mirrors the width-based case: the width comes from maxHeight times the
					// drawable's width/height ratio, and the height spec is kept.
					super.onMeasure(MeasureSpec.makeMeasureSpec((int)((maxHeight * intrinsicDrawableWidth / intrinsicDrawableHeight) + 0.5) + paddingWidth,
					                                            MeasureSpec.EXACTLY),
					                heightMeasureSpec);
					return;
				}
			}
		}
		// content takes it's natural dimensions otherwise
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
