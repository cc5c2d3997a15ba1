/*
 * When the guess screen's back control is tapped, this closes the screen through finish().
 */
package com.lenovo.gamecenter.phone.mygame.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final MyGuessActivity activity;

	BackClickListener(MyGuessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
