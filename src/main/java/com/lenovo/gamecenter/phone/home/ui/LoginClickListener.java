package com.lenovo.gamecenter.phone.home.ui;

import android.view.View;

import com.lenovo.lsf.account.PsAuthenServiceL;

/**
 * A tap on the side menu's user row asks the account service for the user's token, which signs
 * the user in when needed; the handler then brings the user name up to date.
 */
class LoginClickListener implements View.OnClickListener {

	final HomeActivity activity;

	LoginClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				PsAuthenServiceL.getStData(activity, "appstore.account.example", true);
				activity.handler.sendEmptyMessage(0);
			}
		}, "HomeLogin").start();
	}
}
