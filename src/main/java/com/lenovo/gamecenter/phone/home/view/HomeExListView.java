/*
 * Builds a vertical LinearLayout in code that holds one ExpandableListView with no group
 * indicator. The list is found again by its place as the layout's first child, not by id.
 */
package com.lenovo.gamecenter.phone.home.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.lenovo.gamecenter.platform.GameWorld;

/** The expandable list block of the home tab (hot games with their related games). */
public class HomeExListView {

	public View getContentView() {
		Context context = GameWorld.getApplication().getApplicationContext();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		ExpandableListView listView = new ExpandableListView(context);
		listView.setGroupIndicator(null);
		layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	public ExpandableListView getListView(View contentView) {
		// This works only on a view that getContentView returned, because the list must be child
		// 0; any other view makes the cast fail.
		return (ExpandableListView) ((ViewGroup) contentView).getChildAt(0);
	}
}
