package com.lenovo.gamecenter.platform.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Registered by a screen for the account's sign-in status broadcast; tells the screen's handler,
 * which reads the new sign-in state itself.
 */
public class LenovoIDLogMonitor extends BroadcastReceiver {

	private final Handler handler;

	public LenovoIDLogMonitor(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		handler.sendEmptyMessage(0);
	}
}
