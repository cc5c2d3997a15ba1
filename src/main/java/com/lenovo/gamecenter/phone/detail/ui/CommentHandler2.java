/*
 * Handles the comment dialog's outcomes on the thread that created it, holding the fragment only
 * weakly. GOT_STATE forwards the fetched token and comment to sendComment. SUCCESS, ERROR and
 * CANCEL each remove the fragment and notify its listener, and SUCCESS and ERROR also show a
 * toast.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lenovo.gamecenter.phone.R;
import java.lang.ref.WeakReference;

final class CommentHandler2 extends Handler {

	/**
	 * Message ids for handling post actions initiated from the dialog fragment.
	 */
	public static final int COMMENT_ACTION_ERROR = 169,
			COMMENT_ACTION_GOT_STATE = 170,
			COMMENT_ACTION_CANCEL = 168,
			COMMENT_ACTION_SUCCESS = 163;

	/**
	 * Maximum number of characters a comment may hold.
	 */
	public static final int COMMENT_LIMIT_LENGTH = 140;

	/**
	 * Weak, so a queued message cannot keep the fragment alive; once the fragment is collected,
	 * handleMessage ignores every message.
	 */
	private final WeakReference<CommentFragment> mFragmentRef;
	final CommentFragment mFragment;

	public CommentHandler2(CommentFragment activity, CommentFragment reference) {
		this.mFragment = null;
		mFragmentRef = new WeakReference<CommentFragment>(reference);
	}

	@Override
	public void handleMessage(Message msg) {
		CommentFragment activity = mFragmentRef.get();
		if (activity != null) {

			switch (msg.what) {
			case COMMENT_ACTION_GOT_STATE: {
				try {
					Bundle b = msg.getData();
					final String ckeywords = b.getString("token");
					final String comment = b.getString("comment");
					// Both branches pass the same value, so a null token reaches sendComment as
					// null.
					if (ckeywords != null) {
						activity.sendComment(ckeywords, comment);
					} else {
						activity.sendComment(null, comment);
					}
				} catch (Exception e) {
					// If sendComment throws, the dialog closes with the failed text, and the
					// listener still receives the SUCCESS code.
					activity.closeFragment();
					activity.notifyListener(COMMENT_ACTION_SUCCESS);
					Toast.makeText(activity.mContext, R.string.comment_commit_failed,
							Toast.LENGTH_SHORT).show();
				}
			}
				break;

			case COMMENT_ACTION_SUCCESS: {
				activity.closeFragment();
				activity.notifyListener(COMMENT_ACTION_SUCCESS);
				Toast.makeText(activity.mContext, R.string.comment_commit_success,
						Toast.LENGTH_SHORT).show();
			}
				break;

			case COMMENT_ACTION_ERROR: {
				activity.closeFragment();
				// Errors also report COMMENT_ACTION_SUCCESS to the listener; only cancel is
				// reported with its own code.
				activity.notifyListener(COMMENT_ACTION_SUCCESS);
				// msg.obj carries server or network error text; a non-String object fails the
				// cast, and then no toast appears.
				if (msg.obj != null) {
					try {
						String toast = (String) msg.obj;
						Toast.makeText(activity.mContext, toast,
								Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
					}

				} else {
					Toast.makeText(activity.mContext, R.string.comment_commit_failed,
							Toast.LENGTH_SHORT).show();
				}
			}
				break;

			case COMMENT_ACTION_CANCEL:
				activity.closeFragment();
				activity.notifyListener(COMMENT_ACTION_CANCEL);
				break;

			default:
				super.handleMessage(msg);
				break;
			}
		}
	}
}
