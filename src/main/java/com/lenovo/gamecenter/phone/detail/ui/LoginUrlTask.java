/*
 * Runnable that builds the login page URL, creating the session id only if it is missing and
 * appending it as lpsust only when one exists. It stores the URL in activity.loginUrl, then
 * signals urlHandler with message 100.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.os.Message;

//Login task
class LoginUrlTask implements Runnable {
	final GameDetailActivity activity;
	boolean flag;
	
	LoginUrlTask(GameDetailActivity activity, boolean flag) {
		this.activity = activity;
		this.flag = flag;
	}
	
	@Override
	public void run() {
		if (activity.sessionId == null) {
			activity.sessionId = activity.createSessionId();
		}
		String loginurl = "http://games.portal.example/portal.php?mod=third_partner_login&from=gameworld";
		if (activity.sessionId != null)
			loginurl = loginurl + "&lpsust=" + activity.sessionId;
		activity.loginUrl = loginurl;
		
		// Pending 100 messages are removed so that only one is queued; the message comes from
		// activity.handler, but sendMessage retargets it to urlHandler.
		activity.urlHandler.removeMessages(100);
		Message localMessage1 = activity.handler.obtainMessage();
		localMessage1.what = 100;
		activity.urlHandler.sendMessage(localMessage1);
	}
}
