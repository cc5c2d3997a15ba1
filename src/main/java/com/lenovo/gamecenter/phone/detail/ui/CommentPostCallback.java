/*
 * Receives the result of a comment post and turns it into a message for the review activity's
 * handler. It sends 163 when the result reports success and 169 otherwise, with the server message
 * as obj when it is not empty. The activity is held through a weak reference, so a late callback
 * does not keep a closed activity alive, and the result is dropped once the activity has been
 * collected.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import com.lenovo.gamecenter.platform.parsejson.model.details.CommentResult;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

import java.lang.ref.WeakReference;

class CommentPostCallback extends IApiCallback.Stub {
	private WeakReference<DetailCommentAddreviewActivity> activityRef;  
	
	public CommentPostCallback(DetailCommentAddreviewActivity activity){
		activityRef = new WeakReference<DetailCommentAddreviewActivity>(activity);
	}

    public void onFailure(Result result) {
    	DetailCommentAddreviewActivity activity = activityRef.get();  
        if(activity != null){
	        CommentResult commentResult = (CommentResult)result.getResult();
	        // An empty message is handled like a null one: 169 is sent with no obj.
	        if(commentResult.message != null && !"".equals(commentResult.message)) {
	        	activity.reviewHandler.obtainMessage(169, commentResult.message).sendToTarget();
	        }else {
	        	activity.reviewHandler.obtainMessage(169).sendToTarget();
	        }
        }
    }

    public void onSuccess(Result result) {
    	DetailCommentAddreviewActivity activity = activityRef.get();  
        if(activity != null){
        CommentResult commentResult = (CommentResult)result.getResult();
	        // A call that reaches onSuccess can still carry success false. That path posts the
	        // same 169 messages as onFailure.
	        if(commentResult.success){
	        	activity.reviewHandler.obtainMessage(163).sendToTarget();
	        		
	        }else {
	        	if(commentResult.message != null && !"".equals(commentResult.message)) {
	        		activity.reviewHandler.obtainMessage(169, commentResult.message).sendToTarget();
	        	}else {
	        		activity.reviewHandler.obtainMessage(169).sendToTarget();
	        	}
	        }
        }
    }
}
