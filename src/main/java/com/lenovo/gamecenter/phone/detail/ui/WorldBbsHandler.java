/*
 * Handler for the forum web activity. On code 100 it reloads the activity's url in the web view,
 * but only when loaded is true and a web view exists. Code 107 is ignored, and other codes go to
 * the base Handler. After every message, whatever its code, it records a WebviewEnter analytics
 * event with the url and the source extra from the starting intent.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

class WorldBbsHandler extends Handler {
    final GameWorldBbsActivity activity;

    WorldBbsHandler(GameWorldBbsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 100:
                if (this.activity.loaded && this.activity.webView != null) {
                    this.activity.webView.loadUrl(this.activity.url);
                }
                break;
            case 107:
                break;
            default:
                super.handleMessage(msg);
                break;
        }

        String source = null;
        // If reading the intent fails, source stays null and the event is still sent.
        try {
            Intent intent = this.activity.getIntent();
            source = intent.getStringExtra("key_view_source1");
        } catch (Exception e1) {
        }

        AnalyticsTracker reaper = AnalyticsTracker.getInstance();
        reaper.setParameter(1, "url", this.activity.url);
        reaper.setParameter(5, "source", source);

        // The cast to int keeps only the low 32 bits of the millisecond value.
        reaper.trackEvent("Webview", "WebviewEnter", null,
                (int) AppUtil.getCurrentMills());
    }

}
