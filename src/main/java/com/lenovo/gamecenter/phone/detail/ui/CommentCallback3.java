/*
 * Receives the result of the add-comment service call and turns it into messages for the
 * fragment's CommentHandler2, which closes the dialog and shows the outcome. A failure with error
 * code 308 is resubmitted through a fresh CommentSendTask when SynchronousRegister has
 * registration info. Every other path ends in a COMMENT_ACTION_ERROR or COMMENT_ACTION_SUCCESS
 * message.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.util.Log;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.parsejson.model.details.CommentResult;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;
import com.lenovo.gamecenter.platform.task.SynchronousRegister;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;

/**
 * As an AIDL stub its methods run on a binder thread, not the main thread, so results reach the UI
 * only through mFragment.mHandler.
 */
class CommentCallback3 extends IApiCallback.Stub {

	
	final CommentFragment mFragment;
	
	CommentCallback3(CommentFragment fragment) {
		this.mFragment = fragment;
	}

	@Override
	public void onFailure(Result result) {
		Log.d("test_post", "onFailure  result.getErrorCode()="
				+ result.getErrorCode());
		// Any code other than 308 goes straight to the generic failure toast, through a message
		// with no text.
		if (result.getErrorCode() == 308) {
			// do auto register
			Log.d("test_post", "the client id is out of date, do register");
			String info[] = SynchronousRegister.getInstance().getRegisterInfo();
			// Both the client id and pa must be present; registration info that is null, or has
			// either slot null, ends the post with a generic error.
			if (info != null && info[0] != null && info[1] != null) {
				Log.d("test_post", "do register clientId=" + info[0]
						+ "   pa=" + info[1]);

				try {

					// The comment is read again from the input field rather than carried over, so
					// it is whatever the field holds when the failure arrives; a blank field stops
					// here with a toast and sends no handler message.
					String comment = mFragment.mCommentInput.getText().toString();
					Log.i("test_post", "comment is:" + comment.isEmpty());
					if (comment.trim().isEmpty()) {

						Log.i("test_post", "comment is emptry");
						AppUtil.toastShow(
								mFragment.getActivity(),
								mFragment.getString(R.string.comment_empty));
						return;
					}
					if (NetworkUtil.checkNetwork(mFragment.mContext)) {
						// Passes true so the token fetch in CommentSendTask asks for a refreshed
						// value.
						new Thread(new CommentSendTask(mFragment, true, comment)).start();
					} else {
						mFragment.mHandler
								.obtainMessage(
										CommentHandler2.COMMENT_ACTION_ERROR,
										mFragment.getResources()
												.getString(R.string.comment_commit_network_err))
								.sendToTarget();

					}
				} catch (Exception e) {
					// Any exception while re-reading or resubmitting ends the post with the
					// generic error.
					Log.i("test_post", "==Exception==e=" + e);
					mFragment
							.mHandler
							.obtainMessage(
									CommentHandler2.COMMENT_ACTION_ERROR)
							.sendToTarget();
				}
			} else {
				mFragment.mHandler
						.obtainMessage(
								CommentHandler2.COMMENT_ACTION_ERROR)
						.sendToTarget();
			}
		} else {
			mFragment.mHandler
					.obtainMessage(
							CommentHandler2.COMMENT_ACTION_ERROR)
					.sendToTarget();
		}
	}

	@Override
	public void onSuccess(Result result) {
		// The cast expects the service to return a CommentResult for this call.
		CommentResult r = (CommentResult) result.getResult();
		// There are three outcomes: success closes with the success toast, a failure with a
		// non-empty server message shows that message, and a failure with a null or empty message
		// shows the generic failed text.
		if (r.success)
			mFragment.mHandler.obtainMessage(
					CommentHandler2.COMMENT_ACTION_SUCCESS)
					.sendToTarget();
		else if (r.message != null && !"".equals(r.message)) {
			mFragment.mHandler
					.obtainMessage(
							CommentHandler2.COMMENT_ACTION_ERROR,
							r.message).sendToTarget();
		} else {
			mFragment.mHandler
					.obtainMessage(
							CommentHandler2.COMMENT_ACTION_ERROR)
					.sendToTarget();
		}
	}

}
