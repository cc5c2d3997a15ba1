/*
 * Runnable that builds the forum login URL. It fetches a token only when none is cached, appends
 * it as the lpsust parameter when present, stores the URL on the activity and posts message 100 to
 * the activity's handler.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.os.Message;

class LoginUrlTask2 implements Runnable {
	
	final GameWorldBbsActivity activity;
	boolean forceRefresh;

	LoginUrlTask2(GameWorldBbsActivity activity, boolean flag) {
		this.activity = activity;
		forceRefresh = flag;
	}

	@Override
	public void run() {
		if (activity.loginToken == null) {
			activity.loginToken = activity.fetchToken();
		}
		String headStr = "https://bbs.example/portal.php?mod=third_partner_login&from=gameworld";
		activity.loginUrl = (new StringBuilder()).append(headStr).append(activity.loginToken != null ? (new StringBuilder("&lpsust="))
						.append(activity.loginToken).toString() : "").toString();
		// Queued 100 messages are removed first, so the handler sees one notice for the latest
		// URL.
		activity.handler.removeMessages(100);
		Message msg = activity.handler.obtainMessage();
		msg.what = 100;
		activity.handler.sendMessage(msg);
	}
}
