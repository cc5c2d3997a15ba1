/*
 * Click listener that passes the activity's downloadButton to handleDownloadClick, whichever view
 * was actually clicked.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.view.View;

class DetailDownloadClickListener implements android.view.View.OnClickListener {

    final GameDetailActivity activity;

    DetailDownloadClickListener(GameDetailActivity activity) {
        this.activity = activity;
    } 

    public void onClick(View v) {
        activity.handleDownloadClick(activity.downloadButton);
    } 
}
