/*
 * Screen where a logged-in user rates a game with stars and writes a short review, which is sent
 * to MessageService through a Messenger. onCreate binds the service and wraps PostCommentHandler
 * in the reply Messenger. onDestroy sends message 151 with this class name and then unbinds.
 * Picking a star level fills the text box with the matching preset review unless the user has
 * typed their own text. Sending requires login and at least one star, and posts message 162 with
 * the package name, version code, rating and text.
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
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.service.impl.MessageService;
import com.lenovo.gamecenter.platform.task.UserIdTask;
import com.lenovo.gamecenter.platform.ui.activity.BaseFragmentActivity;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.phone.utils.UiUtils;

/**
 * 发表短评
 */
public class PostCommentActivity extends BaseFragmentActivity implements TextWatcher, View.OnClickListener, View.OnLongClickListener, RatingBar.OnRatingBarChangeListener {

    /**
     * Canonical class name, sent as the obj of message 151 in unbindMessageService.
     */
    public static final String CLASS_NAME = PostCommentActivity.class.getCanonicalName();

    /**
     * 评论最大长度
     */
    private static final int MAX_LENGTH = 140;

    /**
     * 评价的游戏包名
     */
    private String packageName;
    /**
     * -1 means the intent carried no version code; onCreate closes the screen in that case.
     */
    private int versionCode = -1;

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
    private PostCommentHandler messageHandler;

    /**
     * 星级评分控件
     */
    private RatingBar ratingBar;
    /**
     * 评论输入控件
     */
    private EditText commentInput;
    /**
     * 剩余输入字数
     */
    private TextView counterView;

    /**
     * 预设评论内容
     */
    private String[] presetComments;

    /**
     * Created when the field is initialised, before onCreate. The same object is passed to both
     * bindService and unbindService.
     */
    private ServiceConnection serviceConnection = new MessengerServiceConnection2(this);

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
                    // used. If the service is gone, the RemoteException is ignored and unbinding
                    // still happens.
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
        setContentView(R.layout.activity_post_comment);
        messageHandler = new PostCommentHandler(this, this);
        replyMessenger = new Messenger(messageHandler);
        bindMessageService();
        Intent intent = getIntent();
        if (intent != null) {
            String pName = intent.getStringExtra("key_package_name");
            if (pName != null && pName.length() > 0) {
                packageName = pName;
            }
            versionCode = intent.getIntExtra("key_version_code", -1);
        }
        // The screen needs both a non-empty package name and a version code. For example, an
        // intent with the package but no key_version_code leaves -1 and closes the screen with an
        // error toast. The service is already bound at this point, and onDestroy still unbinds it.
        if (packageName == null || versionCode == -1) {
            // wrong call
            Toast.makeText(this, R.string.err_post_comment_invalid_param, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            backButton = (ImageButton) this.findViewById(R.id.back_button);
            backButton.setOnClickListener(this);
            sendButton = (ImageButton) this.findViewById(R.id.send_button);
            sendButton.setOnClickListener(this);
            sendButton.setOnLongClickListener(this);
            presetComments = getResources().getStringArray(R.array.array_preset_reviews);
            ratingBar = (RatingBar) this.findViewById(R.id.rating_bar);
            ratingBar.setOnRatingBarChangeListener(this);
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
                // The rating is truncated to an int, so 3.5 stars counts as 3 and anything below
                // one star counts as no rating.
                int level = (int) ratingBar.getRating();
                if (level == 0) {
                    // the user must choose at least one star as the rating
                    Toast.makeText(this, R.string.err_post_comment_empty_rate, Toast.LENGTH_SHORT).show();
                } else {
                    String comment = commentInput.getText().toString();
                    // the user may give rating without comment text
                    if (comment == null || comment.length() < 1) {
                        // An empty comment is replaced by the preset for the star level; e.g.
                        // level 3 uses presetComments[2]. A level outside 1 to 5 keeps the empty
                        // text.
                        int index = level - 1;
                        if (index >= 0 && index <= 4) {
                            comment = presetComments[index];
                        }
                    }
                    // The button stays disabled after a send. It is re-enabled here only when
                    // there is no service messenger to send to, and it stays disabled if the send
                    // throws.
                    v.setEnabled(false);
                    Message msg = Message.obtain(null, 162);
                    Bundle data = new Bundle();
                    data.putString("key_package_name", packageName);
                    data.putInt("key_version_code", versionCode);
                    data.putInt("key_rating", level);
                    data.putString("key_message", comment);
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
                AppUtil.addAccount(PostCommentActivity.this, null, null);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press on the send button shows its tip toast instead of posting.
        UiUtils.showTipToast(PostCommentActivity.this, v);
        // Returning true consumes the long click.
        return true;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Preset text follows the star level only while the box is empty or still holds one of the
        // presets. For example, going from 2 to 4 stars replaces presetComments[1] with
        // presetComments[3], while text the user has written is never overwritten.
        String content = commentInput.getText().toString();
        if (content.length() == 0) {
            // The rating is read back from the bar, not from the rating argument, and truncated to
            // an int; zero stars leaves the text untouched.
            int level = (int) ratingBar.getRating();
            // set the preset review according to the value of user rating
            level -= 1;
            if (level < 0 || level > 4) {
                return;
            }
            // setText triggers afterTextChanged, so the counter updates as well; the cursor is
            // then moved to the end of the preset.
            commentInput.setText(presetComments[level]);
            commentInput.setSelection(presetComments[level].length());
        } else {
            // there is now some user custom content
            boolean found = false;
            for (int i = presetComments.length - 1; i >= 0; i--) {
                if (content.equals(presetComments[i])) {
                    found = true;
                    break;
                }
            }
            if (found) {
                int level = (int) ratingBar.getRating();
                // set the preset review according to the value of user rating
                level -= 1;
                if (level < 0 || level > 4) {
                    return;
                }
                commentInput.setText(presetComments[level]);
                commentInput.setSelection(presetComments[level].length());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Shows how many of the 140 characters are left, and goes negative once the text is
        // longer. For example, 20 typed characters shows 120.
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
