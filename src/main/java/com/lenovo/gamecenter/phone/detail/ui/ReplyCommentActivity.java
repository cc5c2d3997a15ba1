/*
 * Screen where a logged-in user replies to one comment. The reply is sent to MessageService
 * through a Messenger as message 162, with a fixed rating of 5, the target comment id, and the
 * text prefixed by @nickname. onCreate binds the service and wraps ReplyCommentHandler in the
 * reply Messenger. onDestroy sends message 151 with this class name and then unbinds.
 */
package com.lenovo.gamecenter.phone.detail.ui;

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
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.service.impl.MessageService;
import com.lenovo.gamecenter.platform.task.UserIdTask;
import com.lenovo.gamecenter.platform.ui.activity.BaseFragmentActivity;
import com.lenovo.gamecenter.platform.utils.AppUtil;

/**
 * 发表短评
 */
public class ReplyCommentActivity extends BaseFragmentActivity implements TextWatcher, View.OnClickListener, View.OnLongClickListener {

    /**
     * Canonical class name, sent as the obj of message 151 in unbindMessageService.
     */
    public static final String CLASS_NAME = ReplyCommentActivity.class.getCanonicalName();

    /**
     * 评论最大长度
     */
    private static final int MAX_LENGTH = 140;

    /**
     * 评价的游戏包名
     */
    private String packageName;
    /**
     * versionCode and commentId both use -1 to mean missing from the intent; either one closes the
     * screen in onCreate.
     */
    private int versionCode = -1;

    /**
     * 回复的评论Id
     */
    private int commentId = -1;

    /**
     * 是否绑定服务
     */
    private boolean bound;
    /**
     * serviceMessenger starts null, and every send in this class checks it first. replyMessenger
     * wraps messageHandler and is set as replyTo on the message 151 sent when unbinding.
     */
    Messenger serviceMessenger = null, replyMessenger;

    private UserIdTask userIdTask;
    /**
     * 返回按钮
     */
    private ImageButton backButton;
    /**
     * 发表评论按钮
     */
    private ImageButton sendButton;

    /**
     * Message Handler
     */
    private ReplyCommentHandler messageHandler;

    private TextView nickView;

    private String nickPrefix;
    /**
     * 评论输入控件
     */
    private EditText commentInput;
    /**
     * 剩余输入字数
     */
    private TextView counterView;

    /**
     * Created when the field is initialised, before onCreate. The same object is passed to both
     * bindService and unbindService.
     */
    private ServiceConnection serviceConnection = new ReplyServiceConnection(this);

    
    /**
     * 绑定Service
     */
    void bindMessageService() {
        bindService(new Intent(this, MessageService.class), serviceConnection, BIND_AUTO_CREATE);
        // bound records that unbindMessageService has a binding to release; it is cleared again
        // there.
        bound = true;
    }

    /**
     * 解绑定Service
     */
    void unbindMessageService() {
        if (bound) {
            if (serviceMessenger != null) {
                try {
                    // Message 151 is sent before unbindService, while the messenger can still be
                    // used. A RemoteException is ignored and unbinding still happens.
                    Message msg = Message.obtain(null, 151);
                    msg.obj = CLASS_NAME;
                    msg.replyTo = replyMessenger;
                    serviceMessenger.send(msg);
                } catch (RemoteException e) {
                    // There is nothing special we need to do if the service has crashed.
                }
            }
            unbindService(serviceConnection);
            bound = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_comment);
        messageHandler = new ReplyCommentHandler(this, this);
        replyMessenger = new Messenger(messageHandler);
        bindMessageService();
        Intent intent = getIntent();
        if (intent != null) {
            String pName = intent.getStringExtra("key_package_name");
            if (pName != null && pName.length() > 0) {
                packageName = pName;
            }
            versionCode = intent.getIntExtra("key_version_code", -1);
            nickPrefix = String.format("@%s", intent.getStringExtra("key_nick_name"));
            commentId = intent.getIntExtra("key_comment_id", -1);
        }
        // A bad intent closes the screen without a toast. The service is already bound at this
        // point, and onDestroy still unbinds it.
        if (packageName == null || versionCode == -1 || commentId == -1) {
            // wrong call
            finish();
        } else {
            backButton = (ImageButton) this.findViewById(R.id.back_button);
            backButton.setOnClickListener(this);
            sendButton = (ImageButton) this.findViewById(R.id.send_button);
            sendButton.setOnClickListener(this);
            sendButton.setOnLongClickListener(this);
            nickView = (TextView) this.findViewById(R.id.reply_nick_name);
            nickView.setText(nickPrefix);
            commentInput = (EditText) this.findViewById(R.id.comment_input);
            counterView = (TextView) this.findViewById(R.id.comment_char_count);
            commentInput.addTextChangedListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindMessageService();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
        case R.id.back_button:
            finish();
            break;
        case R.id.send_button:
            if (GameWorld.getApplication().isLogined()) {
                String comment = commentInput.getText().toString();
                // A reply needs text. An empty box only shows a toast, since there is no preset to
                // fall back on.
                if (comment == null || comment.length() < 1) {
                    Toast.makeText(this, R.string.err_reply_comment_empty, Toast.LENGTH_SHORT).show();
                } else {
                    // The button stays disabled after a send. It is re-enabled here only when
                    // there is no service messenger, and it stays disabled if the send throws.
                    v.setEnabled(false);
                    Message msg = Message.obtain(null, 162);
                    Bundle data = new Bundle();
                    data.putString("key_package_name", packageName);
                    data.putInt("key_version_code", versionCode);
                    // Replies always carry rating 5. key_comment_id holds the target comment; it
                    // is the one key that the post screen does not send.
                    data.putInt("key_rating", 5);
                    data.putInt("key_comment_id", commentId);
                    // The sent text is the prefix, a space and the typed text; e.g. nickname abc
                    // with "ok" gives "@abc ok". The 140-character counter does not count the
                    // prefix.
                    data.putString("key_message", nickPrefix + " " + comment);
                    msg.setData(data);
                    try {
                        if (serviceMessenger != null) {
                            serviceMessenger.send(msg);
                        } else {
                            v.setEnabled(true);
                        }
                    } catch (RemoteException e) {
                        Log.e("gw", "can not post comment: " + e.getMessage());
                    }
                }
            } else {
                // When the user is not logged in, the account flow is started and nothing is sent.
                AppUtil.addAccount(ReplyCommentActivity.this, null, null);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        UiUtils.showTipToast(ReplyCommentActivity.this, v);
        // Returning true consumes the long click so no click follows on release.
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Shows how many of the 140 characters are left for the typed text, and goes negative once
        // the text is longer.
        counterView.setText("" + (MAX_LENGTH - s.length()));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // On each resume, any user-id lookup that is still running is cancelled before a new one
        // starts; both report to the same messageHandler.
        if (userIdTask != null && !userIdTask.isCancelled()) {
            userIdTask.cancel(true);
        }
        userIdTask = new UserIdTask(this, messageHandler);
        userIdTask.execute();
    }

}
