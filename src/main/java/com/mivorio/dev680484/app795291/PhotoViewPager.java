package com.mivorio.dev680484.app795291;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo viewer's pager; the viewer clears currentView whenever another page is selected.
 */
public class PhotoViewPager extends ViewPager
{
	View currentView;

	public PhotoViewPager(final Context context)
	{
		super(context);
	}

	public PhotoViewPager(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}
}
