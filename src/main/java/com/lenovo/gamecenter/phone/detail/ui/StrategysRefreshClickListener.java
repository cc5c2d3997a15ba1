/*
 * Refresh-button listener for the strategies screen. With a network connection, a tap reloads the
 * strategies, hides the empty view and shows the content area; without one, the tap does nothing.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.util.Log;
import android.view.View;

import com.lenovo.gamecenter.platform.utils.NetworkUtil;

class StrategysRefreshClickListener implements View.OnClickListener {
    final GameStrategysActivity activity;

    StrategysRefreshClickListener(GameStrategysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.d(this.activity.TAG, "mReFreshButton >> onClick.....");
        if (NetworkUtil.checkNetwork(this.activity)) {
            this.activity.loadStrategies();
            this.activity.setEmptyVisible(false, true);
            this.activity.setContentVisible(true);
        }
    }
}
