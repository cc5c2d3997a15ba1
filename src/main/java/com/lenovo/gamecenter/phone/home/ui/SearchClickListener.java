/*
 * A tap on the view this listener is set on opens HomeFunActivity's search through openSearch.
 */
package com.lenovo.gamecenter.phone.home.ui;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

	final HomeFunActivity activity;

	SearchClickListener(HomeFunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openSearch();
	}
}
