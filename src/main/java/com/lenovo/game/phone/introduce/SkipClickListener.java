/*
 * Handles the splash skip button: it removes any pending delayed 1008 and posts one at once, so
 * the handler gets a single 1008 and the splash ends early. It also records a Skip event.
 */
package com.lenovo.game.phone.introduce;

import android.view.View;

import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

class SkipClickListener implements View.OnClickListener {
    final GuideActivity activity;
    
    SkipClickListener(GuideActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.handler.removeMessages(1008);
        activity.handler.sendEmptyMessage(1008);
        
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.trackEvent("Introduce","Skip", null, (int)AppUtil.getCurrentMills());
    }
}
