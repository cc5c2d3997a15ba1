/*
 * Receives the result of the comment-fetch request and reports it to the activity's handler as
 * message 2 with the new comments, or as message 3 on failure. On error 308 it reads fresh
 * registration info and reissues request 42 through activity.callAfterReady. The retry uses the
 * same page index and page size rules as LoadCommentTask, read from the paging fields that task
 * set on the activity. On success it also increments activity.commentPage and stores the server's
 * total in activity.commentCount. While game.IsCacheComment is not 1, it writes the brief comments
 * and counts into the game table row for activity.packageName.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.ContentValues;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.parsejson.model.details.CommentInfo;
import com.lenovo.gamecenter.platform.parsejson.model.details.CommentInfoBag;
import com.lenovo.gamecenter.platform.parsejson.model.details.CommentInfos;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;
import com.lenovo.gamecenter.platform.task.SynchronousRegister;

import java.util.ArrayList;
import java.util.List;

class CommentCallback2 extends IApiCallback.Stub {

    /**
     * Detail activity shared with the other callbacks and tasks; this callback reads its paging
     * fields and game and writes commentCount, commentPage and game.IsCacheComment.
     */
    final OldGameDetailActivity activity;

    CommentCallback2(final OldGameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final Result result) {
        Log.d("test_comment","onFailure  result.getErrorCode()="+result.getErrorCode());
        // 308: the client id is no longer valid
        if(result.getErrorCode()==308){
            Log.d("test_comment","the client id is out of date, do register");
            // out[0] is used as the client id and out[1] as pa, so both must be non-null for a
            // retry; otherwise message 3 is sent instead.
            final String[] out = SynchronousRegister.getInstance().getRegisterInfo();
            if ((out != null) && (out[0] != null) && (out[1] != null)) {
                Log.d("test_comment","do register clientId="+out[0]+"   pa=***");
                try {
                    String clientId = out[0];
                    String pa = out[1];
                    // activity.pageSize is sent as the page index, as in LoadCommentTask; after a
                    // post that task sets it to 1.
                    String pageIndex = String.valueOf(activity.pageSize);
                    // After a post the page size is fetchCount + 1, e.g. 5 shown comments request
                    // 6; otherwise it is 10. A versionCode of -1 is sent as an empty string.
                    String eachPageSize = activity.afterPost ? String.valueOf(activity.fetchCount + 1)
                            : String.valueOf(10);
                    // 42: fetch comments request
                    activity.callAfterReady(42, clientId,
                            GameWorld.getApplication().getLocale(), pageIndex, eachPageSize,
                            activity.packageName, activity.versionCode == -1 ? "" : String
                                    .valueOf(activity.versionCode), pa);
                } catch (Exception e) {
                    // Any exception while building or sending the retry is reported as the same
                    // message 3 as a rejected request.
                    Log.i("test_comment", "==Exception==e=" + e);
                    final Message message = activity.handler
                            .obtainMessage(3);
                    message.sendToTarget();
                }
            }else{
                final Message message = activity.handler
                        .obtainMessage(3);
                message.sendToTarget();
            }
        }else {
            // 3: fetching comments failed
            final Message message = activity.handler
                    .obtainMessage(3);
            message.sendToTarget();
        }
    }

	@Override
	public void onSuccess(final Result result) {
        try{
            Log.i("test_comment","new JSONArray:"+result.getResult());
            // The cast assumes a CommentInfos payload; a wrong type, or a null data block or list
            // below, throws into the catch and becomes message 3.
            final CommentInfos commentInfos = (CommentInfos) result
                    .getResult();

            // Only logs which thread delivered the callback; nothing below depends on it, since
            // handler messages are queued to the handler's own looper.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                //current thread is main thread
                Log.i("test_comment", "is main looper");
            } else {
                //current thread isn't main thread
                Log.i("test_comment", "is not main looper");
            }

            final List<CommentInfoBag> commentInfoDatas = commentInfos
                    .getData().getDatalist();
            Log.i("test_comment", "mCommentList.size() is :" + activity.comments.size());
            Log.i("test_comment", "commentInfoDatas.size() is :" + commentInfoDatas.size());
            // Collects the CommentInfo of each bag in server order; this list, not
            // activity.comments, is the payload of message 2.
            ArrayList<CommentInfo> mCommentList2 = new ArrayList<>();
            for (int i = 0; i < commentInfoDatas.size(); i++) {
                CommentInfo commentInfo = commentInfoDatas.get(i)
                        .getComment();
                Log.i("test_comment", "new get comment is :" + commentInfo.content+"=comment.id+"+commentInfo.id);

                mCommentList2.add(commentInfo);
            }
            // Total count reported by the server, not the size of this page; it is persisted below
            // as gm_comments_count.
            activity.commentCount = commentInfos.getData().mTotalCount;

            // Must be incremented before the database write, which stores this value as
            // gm_is_cachecomment.
            activity.commentPage++;//缓存comment的次数自增
            // Message 2 is sent even for an empty page when comments are already shown, e.g. 0 new
            // and 20 existing; only when both are empty does it report failure 3.
            if (mCommentList2.size() > 0 || activity.comments.size()>0) {
                // 2: comments fetched
                final Message msg = activity.handler.obtainMessage(2, mCommentList2);
                msg.sendToTarget();
            } else {
                final Message msg = activity.handler
                        .obtainMessage(3);
                msg.sendToTarget();
            }

            Log.i("test_comment", "mCounter  ,,,,,, "+activity.commentPage+" ==mStart is:"+activity.pageSize+"==count="+activity.fetchCount);
            // After the write IsCacheComment is set to 1, so later pages for the same game object
            // skip this update.
            if (activity.game != null && activity.game != null && activity.game.IsCacheComment != 1) {
                final ContentValues values = new ContentValues();
                values.put("gm_brief_comments", activity.briefComments);
                values.put("gm_is_cachecomment", activity.commentPage);
                // Request count is set to 1 here; GameDetailCallback resets it to 0 whenever it
                // saves fresh game details.
                values.put("gm_request_comment_times", 1);
                values.put("gm_comments_count", activity.commentCount);
                // Matches the row by package name; if no row exists for the package, nothing is
                // written.
                activity.context.getContentResolver().update(Tables.Game.CONTENT_URI, values,
                        "gm_package_name=?", new String[] {activity.packageName });
                Log.i("test_comment", "update brief comments and count  into database;;"+activity.commentPage);
                if(activity.game != null){
                    activity.game.IsCacheComment = 1;
                }
            }
        } catch (final Exception e) {
            Log.i("test_comment","MSG_FETCH_COMMENT_FAILED:");
            Log.e("gw", "can not parse category: " + e.getMessage());
            final Message msg = activity.handler
                    .obtainMessage(3);
            msg.sendToTarget();
        }
	}
}
