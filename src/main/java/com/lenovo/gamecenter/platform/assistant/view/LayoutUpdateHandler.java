/*
 * Handler that pushes the layout's params to the window manager only while mAttached is true;
 * dropping queued messages with the same what first merges a burst of requests into one update.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.os.Handler;
import android.os.Message;

class LayoutUpdateHandler extends Handler {

	final MovableLinearLayout layout;

	LayoutUpdateHandler(MovableLinearLayout layout) {
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		removeMessages(msg.what);
		if (layout.mAttached.get()) {
			layout.mWindowManager
					.updateViewLayout(layout, layout.mParams);
		}
		super.handleMessage(msg);
	}

}
