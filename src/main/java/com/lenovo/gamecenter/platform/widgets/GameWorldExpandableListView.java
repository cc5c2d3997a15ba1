package com.lenovo.gamecenter.platform.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/** The app's an expandable list view, as declared in its layouts. */
public class GameWorldExpandableListView extends ExpandableListView {

	public GameWorldExpandableListView(Context context) {
		super(context);
	}

	public GameWorldExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
