package com.mivorio.dev680484.app795291;

/**
 * The app's declare-styleable arrays, as its views read them.
 */
public final class StyleableResources
{
	public static final class Styleable
	{
		/** 0 flags, 1 height ratio, 2 ancestor id, 3 width ratio (res/values/attrs.xml). */
		public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
	}
}
