/*
 * Close callback for the strategies screen: finish() closes the activity, and onDismiss() has no
 * effect.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import com.lenovo.gamecenter.phone.detail.basicinfo.ActivityCallback;

class StrategysCloseListener implements ActivityCallback {
    final GameStrategysActivity activity;

    StrategysCloseListener(GameStrategysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void finish() {
        this.activity.finish();
    }

    @Override
    public void onDismiss() {
    }
}
