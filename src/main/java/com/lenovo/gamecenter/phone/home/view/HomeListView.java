package com.lenovo.gamecenter.phone.home.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.custom.GameListView;
import com.lenovo.gamecenter.platform.GameWorld;

/**
 * A list block of the home tab (news, players' top games). The list has id
 * h_news_category_widget, which the home fragment's item listener looks for.
 */
public class HomeListView {

	public View getContentView() {
		Context context = GameWorld.getApplication().getApplicationContext();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		GameListView listView = new GameListView(context);
		listView.setId(R.id.h_news_category_widget);
		layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	public GameListView getListView(View contentView) {
		return (GameListView) contentView.findViewById(R.id.h_news_category_widget);
	}
}
