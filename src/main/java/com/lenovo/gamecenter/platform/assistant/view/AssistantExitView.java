/*
 * Builds a floating confirmation dialog that asks whether to exit the assistant, and shares a
 * single instance across all callers. getInstance creates it on first use and refreshes its texts
 * on every call. The constructor inflates the layout, wires the four click listeners and fills the
 * inherited mParams window parameters. exeShowAnima and exeDismissedAnima play 300 ms animations
 * on the inner panel, and only the dismissal animation reports its end to a listener.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.gamecenter.platform.service.GCService;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.res.AnimRes;
import com.lenovo.res.IdRes;
import com.lenovo.res.LayoutRes;
import com.lenovo.res.StringRes;

public class AssistantExitView extends MovableLinearLayout {
    private TextView assistant_dialog_title;
    boolean isExeAnima = false;
    private TextView dialog_msg;
    private TextView dialog_msg_title;
    private Button okBtn;
    private Button cancelBtn;
    private View assistant_dialog_layout;
    private View assistant_dialog_parent;
    /**
     * Shared instance. getInstance builds it only once, so the context passed on later calls is
     * ignored.
     */
    private static AssistantExitView assistantExitView;

    /**
     * Calls resetView every time, so strings are resolved again from resources and isExeAnima
     * starts false again.
     */
    public static AssistantExitView getInstance(GCService context) {
        if (assistantExitView == null) {
            assistantExitView = new AssistantExitView(context);
        }
        assistantExitView.resetView();
        return assistantExitView;
    }

    private AssistantExitView(GCService context) {
        super(context);
        LayoutInflater.from(context).inflate(LayoutRes.assistant_exit_dialog, this);
        assistant_dialog_layout = findViewById(IdRes.assistant_dialog_layout);
        assistant_dialog_parent = findViewById(IdRes.assistant_dialog_parent);
        cancelBtn = (Button)findViewById(IdRes.cancel_btn);
        okBtn = (Button)findViewById(IdRes.ok_btn);
        assistant_dialog_title = (TextView)findViewById(IdRes.assistant_dialog_title);
        dialog_msg_title = (TextView)findViewById(IdRes.dialog_msg_title);
        dialog_msg = (TextView)findViewById(IdRes.dialog_msg);

        // The outer layout and the inner panel each get their own listener, so taps on the panel
        // are handled apart from taps on the surrounding area.
        assistant_dialog_layout.setOnClickListener(new ExitDismissClickListener(this));
        assistant_dialog_parent.setOnClickListener(new ExitNoopClickListener(this));
        okBtn.setOnClickListener(new ExitAssistantClickListener(this));
        cancelBtn.setOnClickListener(new ExitDismissOnClickListener(this));
        initParams();
    }

    /**
     * The window is a TYPE_PHONE overlay that never takes key focus. Its size copies the width and
     * height declared on the dialog root, which can be a MATCH_PARENT or WRAP_CONTENT constant
     * rather than pixels.
     */
    private void initParams() {
        mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        mParams.format = PixelFormat.TRANSPARENT;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.gravity = Gravity.LEFT | Gravity.TOP;
        mParams.width = assistant_dialog_layout.getLayoutParams().width;
        mParams.height = assistant_dialog_layout.getLayoutParams().height;
    }

    private void resetView() {
        isExeAnima = false;
        cancelBtn.setText(StringRes.cancel);
        okBtn.setText(StringRes.ok);
        assistant_dialog_title.setText(StringRes.assistant_exit_title);
        dialog_msg_title.setText(StringRes.assistant_exit_msg_title);
        // The message is a format string whose argument is this app's own name.
        String msg = mContext.getString(StringRes.assistant_exit_msg, AppUtil.getownAppName(mContext));
        dialog_msg.setText(msg);
    }

    public void exeDismissedAnima() {
        Animation anim = AnimationUtils.loadAnimation(mContext, AnimRes.dialog_dismiss);
        anim.setDuration(300);
        // Only the dismissal animation has a listener, which lets the exit flow continue once the
        // panel animation ends.
        anim.setAnimationListener(new ExitAnimationListener(this));
        assistant_dialog_parent.startAnimation(anim);
    }

    public void exeShowAnima() {
        Animation anim = AnimationUtils.loadAnimation(mContext, AnimRes.dialog_show);
        anim.setDuration(300);
        assistant_dialog_parent.startAnimation(anim);
    }
}
