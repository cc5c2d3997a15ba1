/*
 * Shows a comment editor for one game, identified by the package name and version code in its
 * arguments, with a remaining-character counter, a close button and a send button. Sending runs in
 * stages: onClick starts CommentSendTask on a worker thread to fetch a token, and the task posts
 * that token back to CommentHandler2. The handler then calls sendComment on the main thread, which
 * resolves client credentials and passes the request to callAfterReady, and afterServiceReady
 * issues addAppComment with CommentCallback3. Each outcome returns as a handler message that
 * removes the fragment and reports to the CommentListener. mHandler and mContext are set in
 * onCreate, which must run before any click or callback uses them.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.Constants$App;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.aidl.IApiService;
import com.lenovo.gamecenter.platform.task.RegisterTask;
import com.lenovo.gamecenter.platform.task.SynchronousRegister;
import com.lenovo.gamecenter.platform.ui.fragment.BaseFragment;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;
import com.lenovo.gamecenter.phone.utils.UiUtils;

/**
 * The class displays a dialog for the use to type & post comment.
 */
public class CommentFragment extends BaseFragment
		implements TextWatcher, View.OnClickListener, View.OnLongClickListener {

	public static final String TAG = CommentFragment.class.getCanonicalName();
	/**
	 * -1 marks a missing version code; onCreate rejects it, so after a valid start this holds a
	 * real value.
	 */
	private int mVersionCode = -1;
	private String mPackageName;
	private BroadcastReceiver mReceiver;
	private CommentListener mListener;
	/**
	 * Set and cleared by CommentServiceConnection; null while no service is connected.
	 */
	Messenger mService = null;
	/**
	 * Wraps mHandler so a connected service can reply into the same message handling that posts
	 * use.
	 */
	Messenger mMessenger;
	CommentHandler2 mHandler;
	Context mContext;
	private ServiceConnection mConnection = new CommentServiceConnection(this);
	/**
	 * Holds only the tab-switch action added in onCreate.
	 */
	private final IntentFilter mFilter = new IntentFilter();

	/**
	 * We display a hint text below the edit text View. It prompt the user the
	 * remaining # of characters it's allowed to type.
	 */
	private TextView mCountText;
	private ImageButton mCloseButton;
	private View mSendButton;
	EditText mCommentInput;

	/**
	 * Toggles rather than shows, so a keyboard that is already up is hidden instead; any failure,
	 * such as a missing activity, is ignored.
	 */
	private void toggleKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	void notifyListener(int type) {
		if (mListener != null)
			mListener.onAction(type);
	}

	/**
	 * Registration runs asynchronously and the current post is not retried afterwards, so the user
	 * has to send again once it completes.
	 */
	private void registerClient(Context context) {
		RegisterTask task = new RegisterTask(context);
		task.execute();
	}

	@Override
	public View initContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// onCreateView below inflates the layout directly, so this hook supplies no view.
		return null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.comment_fragment, container, false);
		mCloseButton = (ImageButton) v.findViewById(R.id.back_button);
		mCloseButton.setOnClickListener(this);

		mSendButton = v.findViewById(R.id.send_button);
		mSendButton.setOnClickListener(this);

		mCommentInput = (EditText) v.findViewById(R.id.comment_page2);
		mCountText = (TextView) v.findViewById(R.id.count_text);
		mCommentInput.addTextChangedListener(this);
		mSendButton.setOnLongClickListener(this);
		toggleKeyboard();
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			// The package name travels as msg.obj, though the CANCEL branch of CommentHandler2
			// reads only the message code.
			Message msg = mHandler.obtainMessage(
					CommentHandler2.COMMENT_ACTION_CANCEL, 0, 0, mPackageName);
			msg.sendToTarget();
			break;

		case R.id.send_button:
			String comment = mCommentInput.getText().toString();
			Log.i("test_post", "comment is:" + comment.isEmpty());
			// A comment made only of whitespace counts as empty; the button stays enabled because
			// this return comes before it is disabled.
			if (comment.trim().isEmpty()) {
				Log.i("test_post", "comment is emptry");
				AppUtil.toastShow(getActivity(),
						getString(R.string.comment_empty));
				return;
			}
			// Disabling first stops a second tap from starting a parallel send; the button is not
			// re-enabled here because every outcome removes the fragment.
			v.setEnabled(false);
			if (NetworkUtil.checkNetwork(mContext)) {
				new Thread(new CommentSendTask(this, true, comment)).start();
			} else {
				// Offline, no thread starts, and the network-error text becomes the toast when the
				// handler closes the dialog.
				mHandler.obtainMessage(
						CommentHandler2.COMMENT_ACTION_ERROR,
						getResources().getString(R.string.comment_commit_network_err))
						.sendToTarget();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// Created here on the main thread, so messages posted from worker and binder threads are
		// all handled on the main thread.
		mHandler = new CommentHandler2(this, this);
		mMessenger = new Messenger(mHandler);
		Bundle args = getArguments();
		// Both extras are required; a missing package name, or a version code left at the -1
		// default, shows a toast and finishes the host activity.
		mPackageName = args.getString("key_package_name");
		mVersionCode = args.getInt("key_version_code",
				-1);
		if (mPackageName == null || mVersionCode == -1) {
			Toast.makeText(mContext, R.string.post_comment_extras_missing,
					Toast.LENGTH_SHORT).show();
			getActivity().finish();
			return;
		}

		// Registered only after validation passes, which keeps mReceiver null on the early-return
		// path.
		mReceiver = new CommentTabReceiver(this);
		mFilter.addAction("comment_click_other_tab");
		getActivity().registerReceiver(mReceiver, mFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver is only registered when valid arguments were given
		if (mReceiver != null) {
			getActivity().unregisterReceiver(mReceiver);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The counter shows the characters left out of 140: a 30-character comment shows 110, and
		// text longer than the limit shows a negative number.
		int l = CommentHandler2.COMMENT_LIMIT_LENGTH - s.length();
		mCountText.setText(String.valueOf(l));
	}

	public void setListener(CommentListener listener) {
		this.mListener = listener;
	}

	@Override
	protected void afterServiceReady(ServiceManager sm, int arg, Object... data) {
		super.afterServiceReady(sm, arg, data);
		// Only request 63 is handled; data is read by position, indices 0 to 10 and 12, with casts
		// that depend on the order of the values in sendComment's callAfterReady call.
		switch (arg) {
		case 63:
			IApiService service = sm.getService(IApiService.class);
			try {
				service.addAppComment((String) data[0], (String) data[1],
						(String) data[2], (String) data[3], (String) data[4],
						(String) data[5], (Integer) data[6], (String) data[7],
						(String) data[8], (String) data[9], (String) data[10],
						(Integer) data[12], new CommentCallback3(this));
			} catch (RemoteException e) {
				// A remote failure ends the post with the generic failure toast instead of leaving
				// the dialog waiting.
				mHandler.obtainMessage(
						CommentHandler2.COMMENT_ACTION_ERROR)
						.sendToTarget(); // end the post
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	void closeFragment() {
		// Removes only this fragment; the host activity stays open.
		getFragmentManager().beginTransaction().remove(this).commit();
	}

	@Override
	public boolean onLongClick(View v) {
		UiUtils.showTipToast(getActivity(), v);
		// Returning true consumes the long press, so no click follows on release.
		return true;
	}

	@Override
	public void onStop() {
		super.onStop();
		// mCommentInput is null if the view was never created, so the keyboard is only hidden when
		// the field exists.
		if (mCommentInput != null) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mCommentInput.getWindowToken(), 0);
		}
	}

	/**
	 * Runs on the main thread from CommentHandler2, with kw as the account token, which may be
	 * null. Credentials come from shared preferences first, and from SynchronousRegister when
	 * either value is missing.
	 */
	public void sendComment(String kw, String comment) {

		SharedPreferences pref = AppUtil.getDefaultSharedPreferences(mContext);
		String clientid = pref.getString("key_clientid", null);
		String pa = pref.getString("key_pa", null);
		Log.i("00", "==mClientId=" + clientid + "=mPa=" + pa);
		// If either preference is missing, both values are replaced from the registration info.
		if (clientid == null || pa == null) {
			// do auto register
			Log.d("00", "the clientId is null, do register");
			// Without usable registration info, a background registration is started and the post
			// ends with a generic error.
			String info[] = SynchronousRegister.getInstance().getRegisterInfo();
			if (info == null) {
				registerClient(mContext);
				mHandler.obtainMessage(
						CommentHandler2.COMMENT_ACTION_ERROR)
						.sendToTarget(); // end the post
				return;
			}
			clientid = info[0];
			pa = info[1];
			if (clientid == null || pa == null) {
				registerClient(mContext);
				mHandler.obtainMessage(
						CommentHandler2.COMMENT_ACTION_ERROR)
						.sendToTarget(); // end the post
				return;
			}
		}

		// Builds a semicolon-separated key=value string; for kw "abc" and clientid "c9" it reads
		// "lpsust=abc;clientid=c9;channelid=" followed by the channel id.
		String ck = "lpsust=" + kw + ";clientid=" + clientid + ";channelid="
				+ Constants$App.CHANNEL_ID;
		// The values after 63 are positional, 0 to 12: the literal "clientid", the client id,
		// locale, "APP", package name, version code as text, 4, the comment, pa, ck, "GAMEWORLD",
		// "n" and -1. These are the indices afterServiceReady's case 63 reads.
		callAfterReady(63, "clientid", clientid,
				GameWorld.getApplication().getLocale(), "APP", mPackageName,
				(mVersionCode == -1) ? "" : String.valueOf(mVersionCode), 4, comment, pa, ck,
				"GAMEWORLD", "n", -1);

	}

}
