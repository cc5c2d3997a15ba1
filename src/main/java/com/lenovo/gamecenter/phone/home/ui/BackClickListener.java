package com.lenovo.gamecenter.phone.home.ui;

import android.view.KeyEvent;
import android.view.View;

/** The title bar's back button does what the back key does. */
class BackClickListener implements View.OnClickListener {

	final HomeFunActivity activity;

	BackClickListener(HomeFunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
