/*
 * Comment listener for the detail screen: message 168 shows the loading view and 163 reloads the
 * comments, while any other id is ignored.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.view.View;

class UiEventCallback implements CommentListener {
	
	final OldGameDetailActivity activity;
	
	UiEventCallback(OldGameDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAction(int msgId) {
		if(168 == msgId) {
			activity.gameLoadingView.setVisibility(View.VISIBLE);
		} else if(163 == msgId) {
			activity.reloadComments();
		}
	}
}
