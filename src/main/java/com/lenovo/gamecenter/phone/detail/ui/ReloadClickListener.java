/*
 * Click listener that, when a network is available, shows the loading state and reloads the game
 * info and its comments; without a network it does nothing.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.view.View;

import com.lenovo.gamecenter.platform.utils.NetworkUtil;

class ReloadClickListener implements View.OnClickListener {

    final GameDetailActivity activity;

    ReloadClickListener(GameDetailActivity activity) {
        this.activity = activity;
    } 

    @Override
    public void onClick(View v) {
        boolean haveNetwork = NetworkUtil.checkNetwork(activity.getApplicationContext());
        if (haveNetwork) {
            activity.setLoadingState(true);
            activity.loadGameInfo(false, true);
            activity.loadComments(true);
        }
    }

}
