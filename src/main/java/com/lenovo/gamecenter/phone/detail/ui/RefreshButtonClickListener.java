/*
 * Click listener for the refresh button. When a network is available, it cancels any running load,
 * resets the paging and comment state, and starts a full reload.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.util.Log;
import android.view.View;

import com.lenovo.gamecenter.platform.utils.NetworkUtil;

import java.util.ArrayList;

class RefreshButtonClickListener implements android.view.View.OnClickListener {

    final GameDetailActivity activity;

    RefreshButtonClickListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d("GameDetailActivity", "mReFreshButton >> onClick.....");
        if (NetworkUtil.checkNetwork(activity)) {
            if (activity.loadTask != null) {
                activity.loadTask.cancel(true);
            }

            // Paging restarts at page 1 with offset and count 0, the cache turned off and a new
            // comment list, so the old comments are not mixed into the reload. Without a network
            // the click does nothing.
            activity.showLoading = true;
            activity.cacheLoaded = false;
            activity.commentOffset = 0;
            activity.commentCount = 0;
            activity.pageIndex = 1;
            activity.useCache = false;
            activity.commentList = new ArrayList<>();
            activity.loadData(true, false, false);
        }
    } 
}
