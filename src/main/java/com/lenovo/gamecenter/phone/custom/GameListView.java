package com.lenovo.gamecenter.phone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The app's game list; the home widgets that place it in a scrolling page set its height. */
public class GameListView extends ListView {

	public GameListView(Context context) {
		super(context);
	}

	public GameListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
