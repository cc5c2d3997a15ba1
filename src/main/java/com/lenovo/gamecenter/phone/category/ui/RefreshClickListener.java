/*
 * Retries loading on the category detail screen when its refresh button is clicked, but only while
 * a network is available.
 */
package com.lenovo.gamecenter.phone.category.ui;

import android.util.Log;
import android.view.View;

import com.lenovo.gamecenter.platform.utils.NetworkUtil;

class RefreshClickListener
implements View.OnClickListener {
    final CategoryDetailActivity activity;

    RefreshClickListener(CategoryDetailActivity categoryDetailActivity) {
        this.activity = categoryDetailActivity;
    }

    @Override
    public void onClick(View view) {
        Log.d(this.activity.logTag, "mReFreshButton >> onClick.....");
        if (NetworkUtil.checkNetwork(this.activity)) {
            // DetailMessageHandler treats Integer.MAX_VALUE as a reset of the paging counters
            // followed by loadGames(true).
            this.activity.handler.sendEmptyMessage(Integer.MAX_VALUE);
            CategoryDetailActivity.access$6000(this.activity, false, true);
            CategoryDetailActivity.access$6300(this.activity, true);
        }
    }
}
