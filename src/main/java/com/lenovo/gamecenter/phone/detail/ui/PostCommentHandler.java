/*
 * Finishes the weakly referenced activity when message 163 arrives and otherwise defers to the
 * base Handler. Once the activity has been collected, every message is ignored.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class PostCommentHandler extends Handler {
    final WeakReference<Activity> activityRef;
    final Activity activity;

    public PostCommentHandler(Activity activity, Activity realactivity) {
        super();
        this.activity = null;
        this.activityRef = new WeakReference<Activity>(realactivity);
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = this.activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 163: {
                    // The message payload is not read; any message with code 163 closes the
                    // screen.
                    activity.finish();
                    break;
                }
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
