/*
 * Starts one page of the comment request for a package on a background thread and reports a status
 * code to the activity's handler. The constructor sets paging state on the activity, which
 * CommentCallback2 reads again when it retries. After a post, paging restarts at page 1 and
 * fetchCount equals the comments already shown, which are also copied into the game's brief list.
 * onPreExecute shows the loading view and hides the empty view; doInBackground checks network and
 * credentials and issues request 42. onPostExecute posts the resulting code with obj 1, while the
 * comments themselves arrive through request 42's callback.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.model.Comment;
import com.lenovo.gamecenter.platform.task.SynchronousRegister;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;

import java.util.ArrayList;

public final class LoadCommentTask extends AsyncTask {

	final OldGameDetailActivity activity;
	private final Context context;
	private boolean finished = false;
	private final String packageName;
	private final int sourceId;
	private final ArrayList<Comment> comments = new ArrayList<Comment>();

	public LoadCommentTask(final OldGameDetailActivity activity, final Context context,
			final String packageName, final int sourceId, final boolean autoLoad,
			final boolean afterPost) {
		this.activity = activity;
		this.context = context;
		this.packageName = packageName;
		this.sourceId = sourceId;
		activity.autoRefresh = autoLoad;//是否自动刷新资讯界面
		activity.afterPost = afterPost;
		Log.i("test_comment", "LoadCommentDataTask+mAfterPost=" + activity.afterPost);
		// Default page size of 10; replaced below when loading after a post.
		activity.fetchCount = 10;
		if (activity.afterPost) {
			activity.pageSize = 1;
			activity.noMoreComments = false;
			// After a post the request asks for fetchCount + 1 items from page 1, e.g. 8 shown
			// comments request 9.
			activity.fetchCount = activity.comments.size();
			if (activity.game != null) {
				if (activity.game.mBriefCommentsList != null) {
					// The game's brief list is refilled in place with the shown comments, only
					// when that list already exists.
					activity.game.mBriefCommentsList.clear();
					activity.game.mBriefCommentsList.addAll(activity.comments);
				}
			}
		}
		Log.i("test_comment", "LoadCommentDataTask+count=" + activity.fetchCount);
	}

	// 101: request sent, 113: no network, already finished or register failed
	protected Integer fetchComments(final Void... params) {
		Log.i("test_comment", "doInBackground mLoadFinished =" + activity.noMoreComments);
		// When noMoreComments is set, the task returns 113 without touching the network.
		if (!activity.noMoreComments) {

			if (!NetworkUtil.checkNetwork(context)) {
				return 113;
			}
			// read the client id and pa from shared preferences
			final SharedPreferences preferences = AppUtil.getDefaultSharedPreferences(context);

			// Stored credentials are preferred; registration info is consulted only when either
			// one is missing.
			String clientId = preferences.getString("key_clientid", null);
			String pa = preferences.getString("key_pa", null);
			Log.i("00", "==mClientId=" + clientId + "=mPa=" + (pa == null ? null : "***"));
			if ((clientId == null) || (pa == null)) {
				final String[] out = SynchronousRegister.getInstance().getRegisterInfo();
				if (out == null) {
					// register service
					OldGameDetailActivity.registerDevice(activity, context);
					return 113;
				} else {
					if ((out[0] == null) || (out[1] == null)) {
						OldGameDetailActivity.registerDevice(activity, context);
						return 113;
					} else {
						clientId = out[0];
						pa = out[1];
					}
				}
			}
			Log.i("00", "=1=mClientId=" + clientId + "=mPa=" + (pa == null ? null : "***"));
			// activity.pageSize is sent as the page index; a sourceId of -1 is sent as an empty
			// string.
			final String pageIndex = String.valueOf(activity.pageSize);
			final String eachPageSize = activity.afterPost ? String
					.valueOf(activity.fetchCount + 1) : String.valueOf(10);
			// 42: fetch comments request
			activity.callAfterReady(42, clientId,
					GameWorld.getApplication().getLocale(), pageIndex, eachPageSize, packageName,
					sourceId == -1 ? "" : String.valueOf(sourceId), pa);

			// 101 only means the request was handed on; success or failure is reported later
			// through the API callback.
			return 101;
		} else {
			return 113;
		}
	}

	protected void sendResult(final Integer result) {
		final Message message = activity.handler.obtainMessage();
		//根据抓取资讯返回的结果放入msg对象中
		message.what = result;
		// obj 1 marks the status as coming from the comment task; LoadGameTask posts its codes
		// with obj 0.
		message.obj = 1;
		activity.handler.sendMessage(message);

	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Only hides the loading view when autoRefresh is set. The reference is kept, as its stub
		// can be inflated only once.
		if (activity.autoRefresh && (activity.commentLoadingView != null)) {
			if (activity.commentLoadingView.getVisibility() != View.GONE) {
				activity.commentLoadingView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onPostExecute(final Object result) {
		sendResult((Integer)result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Log.i("test_comment", "onPreExecute = mAuto=" + activity.autoRefresh + "=mAfterPost="
				+ activity.afterPost);
		// The loading view is shown only for auto-refresh or after-post loads; the stub is
		// inflated once and the view kept in commentLoadingView for reuse.
		if (activity.autoRefresh || activity.afterPost) {
			try {
				if (activity.commentLoadingView != null) {
					if (activity.commentLoadingView.getVisibility() != View.VISIBLE) {
						activity.commentLoadingView.setVisibility(View.VISIBLE);
					}
				} else if (activity.commentStub != null) {
					activity.commentLoadingView = (LinearLayout) activity.commentStub
							.inflate();
					activity.commentLoadingView.setVisibility(View.VISIBLE);
				}
			} catch (final Exception e) {
				// failures while showing the loading view are ignored
			}
		}
		if (activity.commentEmpty != null) {
			if (activity.commentEmpty.getVisibility() != View.GONE) {
				activity.commentEmpty.setVisibility(View.GONE);
			}
		}
		Log.i("test", "onPreExecute");
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// Runs on the worker thread, so the network check, preference reads and callAfterReady all
		// happen off the main thread.
		return fetchComments();
	}
}
