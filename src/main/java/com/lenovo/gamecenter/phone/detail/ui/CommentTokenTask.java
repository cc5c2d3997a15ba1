/*
 * Runnable, run on the activity's save thread, that fetches the account token and hands it, with
 * the comment and grade, to the activity handler as message 170, where GameDetailHandler posts the
 * comment. It first calls PsAuthenServiceL.getStData with false and asks again with true only on a
 * null result. The token may still be null, and message 170 is sent either way.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.os.Bundle;
import android.os.Message;

import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lsf.account.PsAuthenServiceL;

class CommentTokenTask implements Runnable {
	final GameDetailActivity activity;
	boolean flag;
	String comment;
	/**
	 * The default 4 is always overwritten by the constructor.
	 */
	int grade = 4;

	CommentTokenTask(GameDetailActivity dt, boolean flag, String arg, int arg2) {
		this.activity = dt;
		this.flag = flag;
		this.comment = arg;
		this.grade = arg2;
	}
	
	@Override
	public void run() {
		AnalyticsTracker.getInstance().trackEvent("Detail", "PostCommentGetTokenFromLocal",
				"GameDetailActivity", (int) (AppUtil.getCurrentMills()));
		String token = PsAuthenServiceL.getStData(activity.context,
				"appstore.accounts.example", false);
		if (token == null)
			token = PsAuthenServiceL.getStData(activity.context,
					"appstore.accounts.example", true);
		Message msg = new Message();
		msg.what = 170;
		Bundle bundle = new Bundle();
		bundle.putString("token", token);
		bundle.putString("comment", comment);
		bundle.putInt("grade", grade);
		msg.setData(bundle);
		activity.handler.sendMessage(msg);
	}
}
