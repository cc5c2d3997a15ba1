package com.lenovo.gamecenter.phone.mygame.ui;

import android.view.View;

/**
 * A tap on the network-error page hides it and reads the guess list again.
 */
class EmptyViewRetryListener implements View.OnClickListener {
	final MyGuessActivity activity;

	EmptyViewRetryListener(MyGuessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setEmptyVisible(false, false);
		activity.loadGuessData();
	}
}
