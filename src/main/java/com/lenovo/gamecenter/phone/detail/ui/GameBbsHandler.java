/*
 * Handler for the forum screen that refreshes package state. For any of the listed download and
 * install codes it reads key_package_name from the message data and calls refreshPackage. Messages
 * are ignored once the weakly held activity is gone, and other codes go to the base Handler.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

final class GameBbsHandler extends Handler {
	
	final GameWorldBbsActivity activity;
	
	private final WeakReference<GameWorldBbsActivity> activityRef;

	/**
	 * owner is held strongly and used for logging and refreshing; target is held only weakly and
	 * serves as the liveness check.
	 */
	public GameBbsHandler(GameWorldBbsActivity owner, GameWorldBbsActivity target) {
		this.activity = owner;
		activityRef = new WeakReference<GameWorldBbsActivity>(target);
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		if(activityRef == null) {
            return;
        }
        if(activityRef.get() == null) {
            return;
        }
		
		Log.d(activity.TAG, "MessageHandler >> msg.what : " + msg.what);
		
		switch (msg.what) {
		// download and install state changes of a package
		case 125:
		case 129:
		case 152:
		case 156:
		case 157:
		case 158:
		case 159:
		case 160:
		case 161:
			String key_pkgname = msg.getData().getString("key_package_name");
			activity.refreshPackage(key_pkgname);
			break;
		default:
			super.handleMessage(msg);
		}
	}
}
