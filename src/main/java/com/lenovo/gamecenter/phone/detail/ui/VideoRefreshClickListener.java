/*
 * Refresh-button listener for the video screen. When a network is available, a tap reloads the
 * videos, hides the empty view and shows the content; otherwise the tap is ignored.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.util.Log;
import android.view.View;

import com.lenovo.gamecenter.platform.utils.NetworkUtil;

class VideoRefreshClickListener implements View.OnClickListener {
    final GameVideoActivity activity;

    VideoRefreshClickListener(GameVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d(this.activity.TAG, "mReFreshButton >> onClick.....");
        if (NetworkUtil.checkNetwork(this.activity)) {
            this.activity.loadVideos();
            this.activity.setEmptyVisible(false, true);
            this.activity.setContentVisible(true);
        }
    }
}
