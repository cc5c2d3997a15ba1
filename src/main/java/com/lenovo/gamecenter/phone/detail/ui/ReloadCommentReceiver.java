package com.lenovo.gamecenter.phone.detail.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Reloads the comments of the detail page when the broadcast arrives.
 */
class ReloadCommentReceiver extends BroadcastReceiver {
	final GameDetailActivity activity;
	
	ReloadCommentReceiver(GameDetailActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Every broadcast triggers a full comment reload. The activity is held by a strong reference,
	 * not a weak one.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("GameDetailActivity", " ReloadCommentMonitor");
		activity.reloadComments();
	}
}
