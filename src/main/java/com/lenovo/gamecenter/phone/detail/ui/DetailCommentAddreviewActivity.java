/*
 * Screen for writing a comment or a reply on an app version. It reads the package, version, parent
 * id and original comment id from the extras, prefills "@nickName " and shows how many of 140
 * characters remain. Submit checks for non-empty text and a network, then posts a SubmitRunnable
 * to a low-priority HandlerThread. submitReview builds a cookie and queues message 90;
 * afterServiceReady turns that into IApiService.addReview with a CommentPostCallback. Result codes
 * come back through CommentHandler to handleReviewResult, and failures along the way send code
 * 169.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.Constants$App;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.aidl.IApiService;
import com.lenovo.gamecenter.platform.task.RegisterTask;
import com.lenovo.gamecenter.platform.task.SynchronousRegister;
import com.lenovo.gamecenter.platform.ui.activity.BaseFragmentActivity;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.lang.reflect.Method;

public class DetailCommentAddreviewActivity extends BaseFragmentActivity implements
		TextWatcher, OnClickListener,OnLongClickListener {

	/**
	 * Set to this at the start of onCreate and used for prefs, toasts and network checks.
	 */
	Context context ;

	private String packageName;

	private int versionCode;

	private int parentId;

	private int originalCommentId;

	private EditText editText;

	private TextView countView;

	/**
	 * Receives code 110 after startup, 169 on local failures and service codes forwarded by
	 * onMessageReceive.
	 */
	CommentHandler reviewHandler; // 处理message

	private TextView submitView;

	private ImageButton backButton;

	/**
	 * Created lazily by startWorkThread or onClick; both check for null so only one thread is
	 * started.
	 */
	private Handler workHandler;

	private HandlerThread workThread;


	String TAG = DetailCommentAddreviewActivity.class.getSimpleName();

	private String lastText = null;


    final void showSoftInput(){

        // 输入法管理类
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // 通过反射调用 showSoftInputUnchecked
        try{

            Class<?>klass = imm.getClass();
            // getMethod finds only public methods; any failure in lookup or invoke falls through
            // to the catch branch.
            Method method = klass.getMethod ("showSoftInputUnchecked", int.class,
                    ResultReceiver. class);
            method.setAccessible( true );
            // Called with flags 0 and no ResultReceiver.
            method.invoke(imm, 0, null);
        }catch( Exception e){

            if(editText!=null){
                // 尝试显示软键盘。
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                // Both calls are made after showSoftInput, forcing the keyboard with
                // HIDE_IMPLICIT_ONLY as the hide flag.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                            InputMethodManager.HIDE_IMPLICIT_ONLY);

            }
        }
    }

	/* 显示留言结果。 */
	void handleReviewResult(int code) {

		// 163 is the success code; any other code only re-enables the submit view.
		if (code == 163) {
			// 成功
			if (editText != null) {
				editText.setText("");
			}

			hideKeyboard();

			// 报告点评行为
			reportPost();
            //通知评论刷新
            Intent intent = new Intent();
            // setPackage limits the reload broadcast to this app's own package.
            intent.setPackage(AppUtil.getOwnPkgname(context));
            intent.setAction("com.lenovo.gamecenter.phone.action.ACTION_DETAILCOMMENTRELOAD");
            sendBroadcast(intent);

			finish();

		}

		// onClick disables submit, so re-enabling here lets the user retry after a failure.
		if (submitView != null) {
			submitView.setEnabled(true);
		}

	}

	// 注册设备
	private void registerDevice(Context context) {
		new RegisterTask(context).execute();
	}

	
	/* 显示提示Toast。 */
	private void showToast(boolean installDirectly) {

		// onClick always passes true, so this toast shows on every submission.
		if (installDirectly) {
			Toast.makeText(context, R.string.detail_install_directly,
					Toast.LENGTH_LONG).show();
		}

	}

	/*
	 * 开启工作线程。
	 */
	private void startWorkThread() {

		// 开启工作线程
		if (workHandler == null) {
			workThread = new HandlerThread("DetailSaveLantern");
			// Minimum priority keeps submission work from competing with the UI thread.
			workThread.setPriority(Thread.MIN_PRIORITY);
			workThread.start();
			workHandler = new Handler(workThread.getLooper());
		}

	}

	/**
	 * 发出隐藏键盘的事件。
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		if (editText != null) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/**
	 * 报告点评行为。
	 */
	private void reportPost() {
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		tracker.setParameter(1, "packagename", packageName);
		tracker.setParameter(2, "versioncode", String.valueOf(versionCode));
		tracker.setParameter(5, "source", "commentreview");
		tracker.trackEvent("Detail", "CommentReviewPost", null, (int) AppUtil.getCurrentMills());
	}

	/**
	 * 提交
	 *
	 * @param token
	 * @param text
	 */
	public void submitReview(final String token, final String text) {

		SharedPreferences prefs = AppUtil.getDefaultSharedPreferences(context);
		// Both values must be present; if either is missing, both are taken from
		// SynchronousRegister instead.
		String clientId = prefs.getString("key_clientid", null);
		String pa = prefs.getString("key_pa", null);

		// 首先检查是否为空。
		if (clientId == null || pa == null) {

			String[] value = SynchronousRegister.getInstance().getRegisterInfo();
			// A null result or a null entry starts an async device registration, reports 169 and
			// stops, so nothing is sent without credentials.
			if (value == null) {
				registerDevice(context);
				reviewHandler.obtainMessage(169)
						.sendToTarget();
				return;
			} else if (value[0] == null || value[1] == null) {
				registerDevice(context);
				reviewHandler.obtainMessage(169)
						.sendToTarget();
				return;
			}

			clientId = value[0];
			pa = value[1];

		}

		// For example, token "t" and client id "c" give "lpsust=t;clientid=c;channelid=" followed
		// by the channel id.
		String cookie = "lpsust="+ token + ";" +
				"clientid=" +clientId+ ";" +
				"channelid=" + Constants$App.CHANNEL_ID;

		Log.i("777"," package="+packageName+" vc="+versionCode+" ocid="+originalCommentId+" mParentId="+parentId) ;
		// The argument order must match the indices read in afterServiceReady: 0 clientId, 1
		// package, 2 "APP", 3 version string ("" only when versionCode is -1), 4 text, 5 pa, 6
		// cookie, 7 "GAMEWORLD", 8 parentId, 9 originalCommentId.
		callAfterReady(90, clientId, packageName,
				"APP", versionCode == -1 ? ""
						: String.valueOf(versionCode), text, pa, cookie,
				"GAMEWORLD", parentId, originalCommentId);

	}

	/**
	 * 服务就绪后提交评论。
	 */
	@Override
	protected void afterServiceReady(ServiceManager serviceManager,
			int messageId, Object... params) {

		super.afterServiceReady(serviceManager, messageId, params);
		IApiService service;
		switch (messageId) {

		case 90:
			// 发表评论，包括回复。
			service = serviceManager.getService(IApiService.class);
			try {
				service.addReview((String) params[0], (String) params[1],
						(String) params[2], (String) params[3],
						(String) params[4], (String) params[5],
						(String) params[6], (String) params[7],
						(Integer) params[8], (Integer) params[9],
						new CommentPostCallback(
								DetailCommentAddreviewActivity.this));
			} catch (RemoteException e) {
				// A failed remote call is reported as code 169 so the handler can re-enable
				// submit.
				reviewHandler.obtainMessage(169).sendToTarget();
			}
			break;

		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 更新文字计数
		countView.setText(String.valueOf(140
				- s.length()));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 发送评论的点击事件。
		case R.id.comment_submit:

			String text="";
			if(editText!=null){
				if(editText.getText()!=null){
					text =editText.getText().toString();
				}else text ="";
			}

			// Whitespace-only text is rejected with a toast before the network check, and submit
			// stays enabled.
			if(text.trim().isEmpty()){

				AppUtil.toastShow(context, this.getString(R.string.detail_comment_add_null));
				return;
			}

			if (!NetworkUtil.checkNetwork(context)) {
				// Offline submissions send 169 with the network message string as the message
				// object.
				if (reviewHandler != null)
					reviewHandler.obtainMessage(
							169,
							getResources().getString(
									R.string.detail_comment_follow_network))
							.sendToTarget();
				return;
			}

			if (workHandler == null) {
				workThread = new HandlerThread("DetailSaveLantern");
				workThread.setPriority(Thread.MIN_PRIORITY);
				workThread.start();
				workHandler = new Handler(workThread.getLooper());
			}
			// The runnable runs on the work thread, keeping credential lookup and service calls
			// off the UI thread.
			workHandler.post(new SubmitRunnable(DetailCommentAddreviewActivity.this,
					true, text));

			// Stays disabled until handleReviewResult re-enables it.
			v.setEnabled(false); // 只允许点击一次

			showToast(true);

			break;
		case R.id.back_btn:
			hideKeyboard();
			finish();

			break;

			default:break;

		}
	}

	/**
	 * 初始化参数。
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		context = (Context) this;

		setContentView(R.layout.activity_detail_comment_addreview);

        Intent intent = this.getIntent();
        // finish() does not end onCreate, so the return is needed to avoid reading a null bundle.
        if(intent==null){finish();return;}
        Bundle bundle = intent.getExtras();

        if(bundle==null){finish(); return;}

		packageName = bundle.getString("packageName");
		// getInt yields 0 for a missing key, so a missing version becomes "0", not "".
		versionCode = bundle.getInt("versionCode");
		parentId = bundle.getInt("parentId");
		originalCommentId=bundle.getInt("originalCommentId");


		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);

		editText = (EditText) findViewById(R.id.comment_content);
		// 文字计数控件
		countView = (TextView) findViewById(R.id.comment_count);

		// 设置输入框的值
		if (editText != null) {

			editText.addTextChangedListener(this);

			// 设置输入内容
			String name = bundle.getString("nickName");
			if (name != null && name.length() > 0){

                String add="@" + name + " ";
                // For nickname "Tom" the text is "@Tom " of length 5, so the cursor lands after
                // the space.
                int index = add.length();
                editText.setText(add);
                editText.setSelection(index);
			}

			editText.requestFocus();
			editText.setFocusable(true);


		}

		submitView = (TextView) findViewById(R.id.comment_submit);
		submitView.setOnClickListener(this);

		reviewHandler = new CommentHandler(this,this);
		// CommentHandler receives code 110 200 ms after the views are set up.
		reviewHandler.sendEmptyMessageDelayed(110,
				200);

		// 工作后台线程
		startWorkThread();


	}

	/**
	 * 释放资源。
	 */
	@Override
	public void onDestroy() {

		// 清空handler中的activity引用
		if (reviewHandler != null && reviewHandler.activityRef != null) {
			// Cleared first so late messages no longer reach this activity.
			reviewHandler.activityRef.clear();
		}

		// 退出后台线程
		if (workThread != null) {
			// Quitting the looper ends the HandlerThread and drops any SubmitRunnable not yet
			// started.
			workThread.getLooper().quit();
		}


		hideKeyboard();

		super.onDestroy();
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves the long click unconsumed.
		return false;
	}

	@Override
	public void onMessageReceive(int code, Bundle content) {

		// Service codes and their bundle go through reviewHandler, so handling runs on that
		// handler's thread.
		Message message = reviewHandler.obtainMessage(code);
		message.setData(content);
		reviewHandler.sendMessage(message);

	}

	@Override
	protected void onPause() {

		super.onPause();




	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
