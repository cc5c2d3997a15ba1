/*
 * Shows the comments for one app package and version in a pull-to-refresh list. CommentLoadTask
 * fills the shared comments list, and CommentAdapter renders it. onCreate binds MessageService
 * with a reply Messenger backed by AllCommentsHandler, reads the package and version from the
 * intent, and starts the first load with the loading panel shown; pulling down reloads without it.
 * Each onResume starts a UserIdTask that reports to the same handler. onDestroy clears the
 * handler's activity reference, sends message 151 to the service, unbinds and cancels any pending
 * load.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.detail.CommentAdapter;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.parsejson.model.details.CommentInfo;
import com.lenovo.gamecenter.platform.service.impl.MessageService;
import com.lenovo.gamecenter.platform.task.UserIdTask;
import com.lenovo.gamecenter.platform.ui.activity.BaseFragmentActivity;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import java.util.ArrayList;

public class AllCommentsActivity extends BaseFragmentActivity implements OnClickListener, OnLongClickListener,
		OnRefreshListener<ListView> {

	/**
	 * Sent as the object of message 151 when unbinding, together with replyMessenger, so the
	 * message names this activity.
	 */
	public static final String className = AllCommentsActivity.class.getCanonicalName();

	/**
	 * Read from the "key_package_name" extra and left null when that extra is missing or empty;
	 * passed to the load task, the adapter and the post intent.
	 */
	private String packageName;

	/**
	 * Stays -1 only when there is no intent; otherwise getIntExtra replaces it, using 0 when the
	 * extra is absent.
	 */
	private int versionCode = -1;

	ViewStub emptyStub;

	LinearLayout contentLayout;

	private LayoutInflater inflater;

	int firstVisibleIndex = 0;

	int pageNumber = 1;

	boolean refreshing = false;

	/**
	 * The same list instance is handed to CommentAdapter, so it is final to keep the adapter and
	 * this activity on one list.
	 */
	final ArrayList<CommentInfo> comments = new ArrayList<CommentInfo>();

	PullToRefreshListView commentList;

	CommentAdapter adapter;

	private CommentLoadTask loadTask;

	private UserIdTask userIdTask;

	/**
	 * 载入评论
	 */
	final void loadComments(boolean showLoadingPanel, boolean fromUser) {
		// Only one load runs at a time: a pull-to-refresh during the first load cancels it, and
		// cancel(true) may interrupt its worker.
		if (loadTask != null && !loadTask.isCancelled())
			// 取消前一任务
			loadTask.cancel(true);
		// showLoadingPanel is true only for the first load from onCreate and false from onRefresh;
		// both calls here pass fromUser as false.
		loadTask = new CommentLoadTask(this, this, packageName, versionCode, showLoadingPanel, fromUser);
		loadTask.execute();
	}

	/** 评论handler */
	private AllCommentsHandler handler;

	Messenger serviceMessenger = null;

	/**
	 * Wraps handler so service replies reach AllCommentsHandler; it is built in onCreate before
	 * binding.
	 */
	Messenger replyMessenger;

	/**
	 * Set right after bindService without checking its result; it makes unbindMessageService run
	 * its body once per bind.
	 */
	private boolean bound;

	/**
	 * 绑定服务
	 */
	void bindMessageService() {
		Intent intent = new Intent(this, MessageService.class);
		bindService(intent, connection, Context.BIND_AUTO_CREATE);
		this.bound = true;
	}

	/**
	 * 解绑定service
	 */
	void unbindMessageService() {
		if (bound) {
			if (serviceMessenger != null) {
				try {
					// Sent only once serviceMessenger is non-null; a RemoteException is swallowed
					// so unbinding still goes ahead.
					Message toService = Message.obtain(null, 151);
					toService.obj = className;
					toService.replyTo = replyMessenger;
					serviceMessenger.send(toService);
				} catch (RemoteException e) {
				}
			}
			unbindService(connection);
			bound = false;
		}
	}

	private ImageButton backButton;

	private ImageButton postButton;

	/**
	 * 评论列表为空时显示的view
	 */
	private LinearLayout emptyView;

	/**
	 *
	 * 跟踪服务状态的connection
	 *
	 *
	 */
	private ServiceConnection connection = new AllCommentsServiceConnection(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.btn_post:
			// The intent is built before the login check so the same intent is either started
			// directly or handed to AppUtil.addAccount.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setClass(this, PostCommentActivity.class);
			intent.putExtra("key_package_name", packageName);
			intent.putExtra("key_version_code", versionCode);
			if (GameWorld.getApplication().isLogined()) {
				// 已登录，转发至postCommentActivity
				startActivity(intent);
			} else {
				// 向系统注册通行证
				AppUtil.addAccount(this, null, intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 处理Comment界面活动。
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_comments);
		// The handler must exist before replyMessenger wraps it and before binding starts.
		handler = new AllCommentsHandler(this, this);
		replyMessenger = new Messenger(handler);
		bindMessageService();

		Intent intent = getIntent();
		if (intent != null) {
			// 取得包名和版本号
			String extra = intent.getStringExtra("key_package_name");
			if (extra != null && extra.length() > 0)
				packageName = extra;
			// getIntExtra falls back to 0 here, overwriting the initial -1.
			versionCode = intent.getIntExtra("key_version_code", 0);
		}
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);

		postButton = (ImageButton) findViewById(R.id.btn_post);
		postButton.setOnClickListener(this);
		postButton.setOnLongClickListener(this);

		emptyStub = (ViewStub) findViewById(R.id.empty_comment);
		commentList = (PullToRefreshListView) findViewById(R.id.comment_list);
		commentList.setOnRefreshListener(this);

		// Inflated with no parent; the list library shows it whenever the adapter has no items.
		emptyView = (LinearLayout) inflater.inflate(R.layout.layout_empty_comment, null, false);
		commentList.setEmptyView(emptyView);
		ListView actualListView = commentList.getRefreshableView();
		// 去除分隔器。
		actualListView.setDivider(null);
		// Built after the intent is parsed, since it takes packageName and versionCode by value at
		// this point.
		adapter = new CommentAdapter(this, packageName, versionCode, comments);

		actualListView.setAdapter(adapter);

		loadComments(true, false);
	}

	/**
	 * 应用消失时unbind service
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared before unbinding so the handler stops holding this activity.
		if (handler.activityRef != null)
			handler.activityRef.clear();
		unbindMessageService();
		// 如果载入任务存在且没有cancelled，则取消它。
		if (loadTask != null && !loadTask.isCancelled())
			loadTask.cancel(true);
	}

	@Override
	public boolean onLongClick(View v) {
		// Only postButton registers this listener, so the tip is always for the post button.
		UiUtils.showTipToast(this, v);
		// Returning true consumes the long click, so no click follows on release.
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 下拉刷新评论列表。
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		loadComments(false, false);
	}

	/**
	 * 回来时更新状态并执行获取用户id的任务。
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// 查询用户id，更新状态。
		if (userIdTask != null && !userIdTask.isCancelled())
			userIdTask.cancel(true);
		// Runs on every resume, including the return from PostCommentActivity or sign-in; any
		// earlier task still running is cancelled first.
		userIdTask = new UserIdTask(this, handler);
		userIdTask.execute();
	}

}
