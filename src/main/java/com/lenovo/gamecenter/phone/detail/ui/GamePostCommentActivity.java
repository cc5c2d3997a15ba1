/*
 * Lets the user type a comment on a game and post it. onCreate binds MessageService with a reply
 * Messenger wrapping PostCommentHandler, then reads the package and version extras and finishes if
 * either is missing. The send button runs PostCommentTask with the same handler, and each resume
 * restarts UserIdTask. onDestroy clears the handler reference and unbinds, sending message 151
 * with className first.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.service.impl.MessageService;
import com.lenovo.gamecenter.platform.task.PostCommentTask;
import com.lenovo.gamecenter.platform.task.UserIdTask;
import com.lenovo.gamecenter.platform.ui.activity.BaseFragmentActivity;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.phone.utils.UiUtils;

public class GamePostCommentActivity extends BaseFragmentActivity implements
		View.OnClickListener, View.OnLongClickListener, TextWatcher {

	public static final String className = GamePostCommentActivity.class
			.getCanonicalName();

	private EditText commentInput;
	private ImageButton sendButton;
	private UserIdTask userIdTask;
	private String packageName;
	private int versionCode = -1;
	private TextView remainingCountText;
	private ImageButton backButton;
	private PostCommentHandler handler;
	private Context context;

	// message service
	private boolean isBound;
	Messenger serviceMessenger = null;
	Messenger replyMessenger;
	private ServiceConnection serviceConnection = new PostCommentServiceConnection(
			this);

	// message service
	void bindMessageService() {
		// isBound is set as soon as the bind is requested, whatever the outcome, and
		// unbindMessageService relies on this flag.
		Intent intent = new Intent(this, MessageService.class);
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		isBound = true;
	}

	// message service: unregisters the reply messenger before unbinding
	void unbindMessageService() {
		if (isBound) {
			// Message 151 is sent only once a service messenger exists; a RemoteException is
			// ignored so unbinding still happens, and resetting isBound makes a second call a
			// no-op.
			if (serviceMessenger != null) {
				try {
					Message msg = Message.obtain(null, 151);
					msg.obj = className;
					msg.replyTo = replyMessenger;
					serviceMessenger.send(msg);
				} catch (RemoteException e) {
				}
			}
			unbindService(serviceConnection);
			isBound = false;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The counter counts down from 140 and is not clamped: 150 typed characters show "-10".
		remainingCountText.setText(String.valueOf(140 - s.length()));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_back:
			finish();
			break;
		case R.id.comment_send:
			String commentContent = commentInput.getText().toString();
			Log.i("test_post", "comment is:"
					+ Boolean.valueOf(commentContent.isEmpty()));
			// Whitespace-only text counts as empty and only shows a toast.
			if (commentContent.trim().isEmpty()){
				Log.i("test_post", "comment is emptry");
				AppUtil.toastShow(this, getString(R.string.comment_empty));
			} else {
				// The send button is disabled before the task starts so repeated taps don't post
				// the same comment twice.
				v.setEnabled(false);
				new PostCommentTask(this, packageName, versionCode, 4,
						-1, commentContent, handler)
						.execute();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_post_comment);
		context = this;

		// The handler must exist before replyMessenger, and both before binding. The bind happens
		// before the extras check, so an early finish still unbinds in onDestroy.
		handler = new PostCommentHandler(this, this);
		replyMessenger = new Messenger(handler);
		bindMessageService();


		Intent intent = getIntent();
		if (intent != null) {
			String name = intent.getStringExtra("key_package_name");
			if (name != null && name.length() > 0) {
				packageName = name;
			}
			versionCode = intent.getIntExtra("key_version_code", -1);
		}
		// A missing package name or version code ends the activity before any view is bound.
		if (packageName == null || versionCode == -1) {
			Toast.makeText(this, R.string.post_comment_extras_missing,
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		backButton = (ImageButton) findViewById(R.id.detail_back);
		backButton.setOnClickListener(this);
		sendButton = (ImageButton) findViewById(R.id.comment_send);
		sendButton.setOnClickListener(this);
		sendButton.setOnLongClickListener(this);
		commentInput = (EditText) findViewById(R.id.input_comment);
		remainingCountText = (TextView) findViewById(R.id.remaining_count);
		commentInput.addTextChangedListener(this);
	}

	@Override
	public void onDestroy() {
		if (handler.activityRef != null) {
			handler.activityRef.clear();
		}
		super.onDestroy();
		// Unbinding runs after super.onDestroy.
		unbindMessageService();
	}

	@Override
	public boolean onLongClick(View view) {
		UiUtils.showTipToast(this, view);
		// Returning true consumes the long click, so no click follows on release.
		return true;
	}

	@Override
	public void onMessageReceive(int messageId, Bundle args) {
		Log.v(LOG_TAG, "onMsgRec:" + args.toString());
		Message message = handler.obtainMessage(messageId);
		message.setData(args);
		message.sendToTarget();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A previous UserIdTask that is not already cancelled is cancelled, so each resume leaves
		// only the newest task running with the handler.
		if (userIdTask != null && !userIdTask.isCancelled()) {
			userIdTask.cancel(true);
		}
		userIdTask = new UserIdTask(this, handler);
		userIdTask.execute();
	}

	@Override
	public void onTextChanged(CharSequence c, int start, int before, int count) {
	}
}
