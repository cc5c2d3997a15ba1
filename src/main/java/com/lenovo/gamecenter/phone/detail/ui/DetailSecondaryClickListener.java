/*
 * Click listener that passes the activity's secondaryButton to handleDownloadClick, so both
 * buttons go through the same download handling.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.view.View;

class DetailSecondaryClickListener implements android.view.View.OnClickListener {

    final GameDetailActivity activity;

    DetailSecondaryClickListener(GameDetailActivity activity) {
        this.activity = activity;
    } 

    public void onClick(View v) {
        activity.handleDownloadClick(activity.secondaryButton);
    } 
}
