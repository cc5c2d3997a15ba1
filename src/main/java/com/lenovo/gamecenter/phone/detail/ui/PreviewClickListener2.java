/*
 * Click listener that reports a PreviewClick event and then closes the preview through the
 * GameDetailActivity's dismissPreview.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.view.View;

class PreviewClickListener2 implements android.view.View.OnClickListener {

    final GameDetailActivity activity;

    PreviewClickListener2(GameDetailActivity activity) {
        this.activity = activity;
    } 

    public void onClick(View v) {
        activity.reportClickEvent("PreviewClick");
        activity.dismissPreview();
    } 
}
