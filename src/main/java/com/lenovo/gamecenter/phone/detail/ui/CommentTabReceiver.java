/*
 * Closes the comment dialog and reports COMMENT_ACTION_CANCEL to its listener when the
 * "comment_click_other_tab" broadcast arrives; any exception while closing is ignored.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CommentTabReceiver extends BroadcastReceiver {

	
	final CommentFragment mFragment;
	
	CommentTabReceiver (CommentFragment fragment) {
		this.mFragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("comment_click_other_tab")) {
			try {
				mFragment.closeFragment();
				mFragment.notifyListener(CommentHandler2.COMMENT_ACTION_CANCEL);
			} catch (Exception e) {
			}
		}
	}

}
