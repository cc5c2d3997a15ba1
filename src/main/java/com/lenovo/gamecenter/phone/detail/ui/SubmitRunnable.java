package com.lenovo.gamecenter.phone.detail.ui;

import android.os.Bundle;
import android.os.Message;

import com.lenovo.lsf.account.PsAuthenServiceL;

/**
 * Runs on the review screen's work thread, because the token lookup may block, and hands the
 * token and the review text to the screen's handler as message 170.
 */
class SubmitRunnable implements Runnable {

	final DetailCommentAddreviewActivity activity;
	final boolean forceRefresh;
	final String comment;

	SubmitRunnable(DetailCommentAddreviewActivity activity, boolean forceRefresh, String comment) {
		this.activity = activity;
		this.forceRefresh = forceRefresh;
		this.comment = comment;
	}

	@Override
	public void run() {
		String token = PsAuthenServiceL.getStData(activity, "appstore.accounts.example", forceRefresh);
		Message msg = new Message();
		msg.what = 170;
		Bundle data = new Bundle();
		// A null token is still sent; the server then rejects the review.
		data.putString("token", token);
		data.putString("comment", comment);
		msg.setData(data);
		activity.reviewHandler.sendMessage(msg);
	}
}
