package com.lenovo.gamecenter.phone.home.ui;

import android.os.Handler;
import android.os.Message;

import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.lsf.account.PsAuthenServiceL;

import java.lang.ref.WeakReference;

/**
 * HomeActivity's handler. It gets the sign-in monitor's messages and the game messages that
 * HomeActivity passes on; the side menu's user name follows the sign-in state after each.
 * Messages for an activity that is gone are dropped.
 */
final class WeatherHandler extends Handler {

	final HomeActivity owner;
	private final WeakReference<HomeActivity> activityRef;

	WeatherHandler(HomeActivity owner, HomeActivity activity) {
		this.owner = owner;
		this.activityRef = new WeakReference<HomeActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		HomeActivity activity = activityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		boolean logined = PsAuthenServiceL.getStatus(activity) == 2;
		GameWorld.getApplication().setLogined(logined);
		activity.refreshLoginText(logined);
	}
}
