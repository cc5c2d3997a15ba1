/*
 * Processes messages for the add-review screen, reaching the screen only through a weak reference,
 * so messages that arrive after it is collected are dropped. 110 opens the soft keyboard, 170
 * carries the token and comment in its data bundle and starts a submission, 163 and 169 report the
 * outcome through handleReviewResult with a toast, and 10010 shows a try-later toast. 10001 is
 * ignored and unknown codes go to the base Handler.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.lenovo.gamecenter.phone.R;
import java.lang.ref.WeakReference;

final class CommentHandler extends Handler {
	
	final DetailCommentAddreviewActivity activity;
	
	final WeakReference<DetailCommentAddreviewActivity> activityRef;

	/**
	 * owner is not stored and the strong field is set to null, so handleMessage works only through
	 * the weak reference to act.
	 */
	public CommentHandler(DetailCommentAddreviewActivity owner, DetailCommentAddreviewActivity act) {
		activity = null;
		activityRef = new WeakReference<DetailCommentAddreviewActivity>(act);
	}
	
	@Override
	public void handleMessage(Message msg) {
		DetailCommentAddreviewActivity activity = activityRef.get();
		if(activity != null) {	
			Log.i("DetailCommentAddreviewActivity", " handlerMessage :" + msg.what);
			switch(msg.what) {
				case 110:
					activity.showSoftInput();
					break;
				case 163:{
					Toast.makeText(activity.getApplicationContext(), R.string.comment_commit_success, Toast.LENGTH_SHORT).show();
					// 163 ends the review (the screen closes); 169 and a failed 170 re-enable the submit button.
					activity.handleReviewResult(163);
				}
					break;
				case 169:
					activity.handleReviewResult(169);
					// A message text in obj is shown as it is; without one the generic failure
					// text is used.
					if(msg.obj != null) {
						try{
							Toast.makeText(activity, (String)msg.obj, Toast.LENGTH_SHORT).show();
						}catch(Exception e) {
						}
					}else{
						Toast.makeText(activity, R.string.comment_commit_failed, Toast.LENGTH_SHORT).show();
					}
					break;
				case 170:
					try{
						Bundle b = msg.getData();
						String token = b.getString("token");
						String content_comment = b.getString("comment");
						// A missing token is passed to submitReview as null.
						if(token != null) {
							activity.submitReview(token, content_comment);
						}else{
							activity.submitReview(null, content_comment);
						}
					}catch(Exception e) {
						Toast.makeText(activity.getApplicationContext(), R.string.comment_commit_failed, Toast.LENGTH_SHORT).show();
						activity.handleReviewResult(169);
					}
					break;
				case 10001:
					break;
				case 10010:{
					Toast.makeText(activity, R.string.comment_try_later, Toast.LENGTH_SHORT).show();
					break;
				}
				default:
					super.handleMessage(msg);
			}
		}
	}
}
