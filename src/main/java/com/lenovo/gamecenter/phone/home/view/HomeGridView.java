package com.lenovo.gamecenter.phone.home.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.GameWorld;

/**
 * A grid block of the home tab (articles, albums). The grid has id h_activities_widget, which
 * the home fragment's item listener looks for.
 */
public class HomeGridView {

	public View getContentView() {
		Context context = GameWorld.getApplication().getApplicationContext();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		GridView gridView = new GridView(context);
		gridView.setId(R.id.h_activities_widget);
		layout.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	public GridView getGridView(View contentView) {
		return (GridView) contentView.findViewById(R.id.h_activities_widget);
	}
}
