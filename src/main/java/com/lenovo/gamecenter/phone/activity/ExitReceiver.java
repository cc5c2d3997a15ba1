/*
 * Closes the BaseMenuFragmentActivity handed to its constructor whenever the broadcast arrives, so
 * each receiver serves exactly one screen.
 */
package com.lenovo.gamecenter.phone.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The app is leaving (com.lenovo.gameworld.ACTION_EXIT): the screen closes.
 */
class ExitReceiver extends BroadcastReceiver {

	final BaseMenuFragmentActivity activity;

	ExitReceiver(BaseMenuFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
