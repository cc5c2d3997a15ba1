/*
 * Click listener that forwards every click on its view to the download activity's handleClick
 * method.
 */
package com.lenovo.gamecenter.phone.download;

import android.view.View;

class DownloadMainClickListener implements View.OnClickListener {
    final DownloadMainActivity activity;

    DownloadMainClickListener(DownloadMainActivity downloadmainactivity) {
        activity = downloadmainactivity;
    }

    @Override
    public void onClick(View v) {
        activity.handleClick();
    }

}
