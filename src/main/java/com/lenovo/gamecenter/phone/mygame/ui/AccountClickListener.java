package com.lenovo.gamecenter.phone.mygame.ui;

import android.view.View;

import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.lsf.account.PsAuthenServiceL;

/**
 * When signed out, asks the account service to sign in (a forced token request) and shows the
 * outcome on the account button.
 */
class AccountClickListener implements View.OnClickListener {
	final MyGameInstalledActivity activity;

	AccountClickListener(MyGameInstalledActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (GameWorld.getApplication().isLogined()) {
			return;
		}
		boolean logined = PsAuthenServiceL.getStData(activity, "appstore.account.example", true) != null;
		GameWorld.getApplication().setLogined(logined);
		activity.updateAccount(logined);
	}
}
