package com.lenovo.gamecenter.phone.menu.appaccelerate;

import android.content.Context;

/**
 * Lists the launchable apps off the main thread.
 */
class ShortcutLoader extends Thread {
	final AddShortcutItemActivity activity;

	ShortcutLoader(AddShortcutItemActivity activity, Context context) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadApps();
	}
}
