/*
 * Runs on the main looper and holds the activity weakly, so a message that arrives after the
 * activity is collected is dropped.
 */
package com.lenovo.gamecenter.phone.menu.appaccelerate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Message 65537: the apps are loaded, redraw the picker.
 */
class ShortcutHandler extends Handler {
	final WeakReference<AddShortcutItemActivity> activityRef;

	ShortcutHandler(AddShortcutItemActivity activity, Context context) {
		super(context.getMainLooper());
		activityRef = new WeakReference<AddShortcutItemActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		AddShortcutItemActivity activity = activityRef.get();
		// Any other message, or a collected activity, is ignored.
		if (activity != null && msg.what == 65537) {
			activity.updateView();
		}
	}
}
