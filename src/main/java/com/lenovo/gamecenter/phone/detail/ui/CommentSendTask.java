/*
 * Fetches an account token on a worker thread and passes it, with the comment, to the fragment's
 * handler as a COMMENT_ACTION_GOT_STATE message. If the first fetch returns null, it tries once
 * more without forcing a refresh, and a token that is still null is sent as null.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.lenovo.lsf.account.PsAuthenServiceL;

class CommentSendTask implements Runnable {

	boolean mForceRefresh;
	String mComment;
	final CommentFragment mFragment;

	CommentSendTask(CommentFragment fragment, boolean flag, String comment) {
		this.mFragment = fragment;
		this.mForceRefresh = flag;
		this.mComment = comment;
	}

	@Override
	public void run() {

		String state = PsAuthenServiceL
				.getStData(
						mFragment.getActivity(),
						"appstore.account.example",
						mForceRefresh);

		// Logs only whether a token was found, never its value.
		Log.i("00", "===111=onCreate====token=" + (state == null ? "null" : "***"));
		if (state == null) {

			state = PsAuthenServiceL.getStData(
					mFragment.getActivity(),
					"appstore.account.example", false);

		}

		Message msg = new Message();
		msg.what = CommentHandler2.COMMENT_ACTION_GOT_STATE;
		Bundle b = new Bundle();
		// The keys "token" and "comment" are the ones CommentHandler2 reads.
		b.putString("token", state);
		b.putString("comment", mComment);
		msg.setData(b);
		mFragment.mHandler.sendMessage(msg);

	}

}
