/*
 * Handles messages for MyPackagesActivity. Messages 0 and 1, the latter sent by LoadPackagesTask,
 * log a "GiftEnter" event and refresh the activity's views; other codes go to the base Handler.
 */
package com.lenovo.gamecenter.phone.mygame.ui;

import android.os.Handler;
import android.os.Message;

import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

class PackagesMessageHandler extends Handler {
    final MyPackagesActivity activity;

    PackagesMessageHandler(MyPackagesActivity activ) {
        activity = activ;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
            case 1:
                activity.recordEvent("GiftEnter");
                activity.refreshViews();
                break;
            default:
                super.handleMessage(message);
                break;
        }
        // This runs for every message, not only 0 and 1. Any failure while reading the intent
        // extra leaves source null, and that null is sent as the parameter value.
        String source = null;
        try {
            source = activity.getIntent().getStringExtra("key_view_source1");
        } catch (Exception e) {
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.setParameter(5, "source", source);
        tracker.trackEvent("Webview", "WebviewEnter", null, (int) AppUtil.getCurrentMills());
    }
}
