/*
 * Turns message 163 into a comments reload by calling loadComments(true, true) on the comments
 * activity. It reaches the activity only through a weak reference, so queued messages do not keep
 * a finished activity in memory.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class AllCommentsHandler extends Handler {
    final WeakReference<AllCommentsActivity> activityRef;
    final AllCommentsActivity activity;

    public AllCommentsHandler(AllCommentsActivity activity, AllCommentsActivity realactivity) {
        super();
        this.activity = null;
        this.activityRef = new WeakReference<AllCommentsActivity>(realactivity);
    }

    @Override
    public void handleMessage(Message msg) {
        // get() returns null once the activity has been garbage-collected. In that case every
        // message, known or not, is dropped without reaching super.handleMessage.
        AllCommentsActivity activity = this.activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 163: {
                    activity.loadComments(true, true);
                    break;
                }
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
