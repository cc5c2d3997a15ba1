package com.lenovo.gamecenter.phone.mygame.ui;

import android.os.Handler;
import android.os.Message;

import com.lenovo.gamecenter.platform.GameWorld;

import java.lang.ref.WeakReference;

/**
 * Told by the sign-in monitor that the account state changed; shows it on the account button
 * while the screen lives (onDestroy clears the reference).
 */
class LoginStateListener extends Handler {
	final WeakReference<MyGameInstalledActivity> activityRef;

	LoginStateListener(MyGameInstalledActivity activity) {
		activityRef = new WeakReference<MyGameInstalledActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		MyGameInstalledActivity activity = activityRef.get();
		if (activity != null) {
			activity.updateAccount(GameWorld.getApplication().isLogined());
		}
	}
}
