/*
 * Turns the result of a comment post into messages for GameDetailActivity's handler. onSuccess
 * sends 163 or 169. onFailure either gives up with 169 or, for error 308 with stored register
 * info, re-reads the typed comment and queues a CommentTokenTask on a background HandlerThread;
 * that task's message 170 makes the handler post the comment again. The activity is held weakly,
 * so a result that arrives after the activity is collected is dropped.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.parsejson.model.details.CommentResult;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;
import com.lenovo.gamecenter.platform.task.SynchronousRegister;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;

import java.lang.ref.WeakReference;
import java.util.Objects;

class CommentCallback extends IApiCallback.Stub {
		private WeakReference<GameDetailActivity> activityRef;
		
		public CommentCallback(GameDetailActivity activity){
			activityRef = new WeakReference<GameDetailActivity>(activity);
		}

		@Override
		public void onFailure(Result r) {
			GameDetailActivity activity = activityRef.get();
			if(activity != null) {
				// 308 is also the status for which CommentLoadTask starts a RegisterTask; only
				// this code can lead to a retry, and every other code ends the post at once.
				if(r.getErrorCode() == 308) {
					String[] arr = SynchronousRegister.getInstance().getRegisterInfo();
					// Unless both register entries are present, no retry is attempted.
					if( arr == null || arr[0] == null || arr[1] == null ){
						activity.closeDialog(activity.progressDialog);
						activity.handler.obtainMessage(169).sendToTarget();
					}else{
						Log.i("111", "====mPostCommentTimes==" + activity.postCommentTimes.get());
						// postCommentTimes caps the retries: once it exceeds 1, message 169 (post failed) is sent
						// instead of another post.
						if (activity.postCommentTimes.get() > 1) {
							activity.handler.obtainMessage(169).sendToTarget();
						} else {
							// Worked example: with a counter that starts at 0, retries happen at 0
							// and at 1, and a third 308 failure, at 2, gives up.
							activity.postCommentTimes.addAndGet(1);
							try {
								String comment = activity.commentInput.getText().toString();
								int rating = (int) (activity.ratingBar.getRating());
								// When commentLayout is shown, the comment and rating come from
								// the extra widgets, with "" and 0 if those widgets are missing;
								// the cast truncates the rating, so 3.5 becomes 3.
								if( activity.commentLayout.getVisibility() ==  View.VISIBLE){
									comment = activity.commentInputExtra != null ? activity.commentInputExtra.getText().toString() : "";
									rating = (int) (activity.ratingBarExtra != null ? activity.ratingBarExtra.getRating() : 0);
								}
								// The post goes out again only when saveCommentLocally returns
								// false; on true nothing more happens here.
								if (!activity.saveCommentLocally(comment, rating)) {
									if (NetworkUtil.checkNetwork(activity.getApplicationContext())) {
										// The save thread is created once, at minimum priority,
										// and later retries reuse it.
										if (null == activity.saveHandler) {
											activity.saveThread = new HandlerThread("DetailSaveLantern");
											activity.saveThread.setPriority(Thread.MIN_PRIORITY);
											activity.saveThread.start();
											activity.saveHandler = new Handler(activity.saveThread.getLooper());
										}
										// The task looks up the account token on that thread and
										// sends message 170 with the token, comment and grade.
										activity.saveHandler.post(new CommentTokenTask(Objects.requireNonNull(activity), true, comment, rating));
									} else {
										activity.closeDialog(activity.progressDialog);
										activity.handler.obtainMessage(169,
												activity.getResources().getString(R.string.comment_commit_network_err)).sendToTarget();
									}
								}
							} catch (Exception e) {
								// Any exception while reading the widgets or queuing the task ends
								// the post as failed.
								activity.closeDialog(activity.progressDialog);
								activity.handler.obtainMessage(169).sendToTarget();
							}
						}
					}
				}else{
					activity.closeDialog(activity.progressDialog);
					activity.handler.obtainMessage(169).sendToTarget();
				}
			}
		}

		@Override
		public void onSuccess(Result r) {
			GameDetailActivity activity = activityRef.get();
			if(activity != null) {
				CommentResult result = (CommentResult) r.getResult() ;
				activity.closeDialog(activity.progressDialog);
				// Success sends 163. Otherwise 169 is sent, with the server message attached when
				// it is non-empty so the handler shows it instead of the generic failure text.
				if( result.success ){
					activity.handler.obtainMessage(163).sendToTarget();
				}else{
					if (result.message == null || "".equals(result.message)) {
						activity.handler.obtainMessage(169).sendToTarget();
					}
					else {
						activity.handler.obtainMessage(169, result.message).sendToTarget();
					}
				}
			}
		}
	}
