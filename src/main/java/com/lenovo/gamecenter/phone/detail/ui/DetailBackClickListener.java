/*
 * Click listener that closes the preview by calling dismissPreview on the given
 * GameDetailActivity.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.view.View;

class DetailBackClickListener implements android.view.View.OnClickListener {

    final GameDetailActivity activity;

    DetailBackClickListener(GameDetailActivity activity) {
        this.activity = activity;
    } 

    public void onClick(View v) {
        activity.dismissPreview();
    } 
}
