/*
 * A tap on the guess screen's search control is passed on to the activity's openSearch.
 */
package com.lenovo.gamecenter.phone.mygame.ui;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final MyGuessActivity activity;

	SearchClickListener(MyGuessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openSearch();
	}
}
