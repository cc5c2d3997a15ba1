package com.lenovo.gamecenter.phone.home.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The feedback replies were read (ACTION_DISSMISSFEEDBACK): the feedback badge goes. */
class FeedbackDismissReceiver extends BroadcastReceiver {

	final HomeActivity activity;

	FeedbackDismissReceiver(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.setFeedbackCount(0);
	}
}
