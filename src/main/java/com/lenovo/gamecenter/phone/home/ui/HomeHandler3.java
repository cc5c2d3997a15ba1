package com.lenovo.gamecenter.phone.home.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;

/**
 * HomeFunActivity's handler. The service's package messages name a package; the names are
 * gathered in messages and their rows brought up to date in one pass, so a burst of download
 * progress updates a row once. Messages for an activity that is gone are dropped.
 */
final class HomeHandler3 extends Handler {

	private static final int UPDATE_ROWS = 0;

	final HomeFunActivity owner;
	private final WeakReference<HomeFunActivity> activityRef;
	final LinkedHashSet<String> messages = new LinkedHashSet<String>();

	HomeHandler3(HomeFunActivity owner, HomeFunActivity activity) {
		this.owner = owner;
		this.activityRef = new WeakReference<HomeFunActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		HomeFunActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
		case UPDATE_ROWS:
			for (String packageName : messages) {
				activity.updateGameState(packageName);
			}
			messages.clear();
			break;
		case 125:
		case 129:
		case 152:
		case 156:
		case 157:
		case 158:
		case 159:
		case 160:
		case 161:
			String packageName = msg.getData().getString("key_package_name");
			if (packageName != null && messages.add(packageName) && messages.size() == 1) {
				sendEmptyMessage(UPDATE_ROWS);
			}
			break;
		default:
			super.handleMessage(msg);
		}
	}
}
