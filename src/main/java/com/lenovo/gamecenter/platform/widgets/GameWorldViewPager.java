package com.lenovo.gamecenter.platform.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.view.ViewPager;

/** The app's a view pager, as declared in its layouts. */
public class GameWorldViewPager extends ViewPager {

	public GameWorldViewPager(Context context) {
		super(context);
	}

	public GameWorldViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
