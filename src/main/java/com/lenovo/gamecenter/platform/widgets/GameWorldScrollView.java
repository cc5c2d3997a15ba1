package com.lenovo.gamecenter.platform.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The app's a scroll view, as declared in its layouts. */
public class GameWorldScrollView extends ScrollView {

	public GameWorldScrollView(Context context) {
		super(context);
	}

	public GameWorldScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
