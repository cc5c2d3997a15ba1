package com.lenovo.gamecenter.phone.detail.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Closes the reply screen when what 163 (comment posted) arrives. All other codes go to the base
 * Handler.
 */
final class ReplyCommentHandler extends Handler {
	final WeakReference<ReplyCommentActivity> activityRef;
	final ReplyCommentActivity activity;

	ReplyCommentHandler(ReplyCommentActivity activity, ReplyCommentActivity realactivity) {
		this.activity = null;
		this.activityRef = new WeakReference<ReplyCommentActivity>(realactivity);
	}

	@Override
	public void handleMessage(Message msg) {
		ReplyCommentActivity activity = this.activityRef.get();
		if (activity != null) {
			switch (msg.what) {
			case 163:
				activity.finish();
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}
}
