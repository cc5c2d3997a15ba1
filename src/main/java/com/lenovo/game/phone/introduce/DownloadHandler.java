/*
 * Dispatches messages for OneKeyDownloadActivity through a weak reference, so a message still
 * queued after the activity has been collected is dropped and does not keep the activity alive.
 */
package com.lenovo.game.phone.introduce;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class DownloadHandler extends Handler {

    final WeakReference<OneKeyDownloadActivity> activityRef;
    
    public DownloadHandler(OneKeyDownloadActivity argActivity) {
        activityRef = new WeakReference<OneKeyDownloadActivity>(argActivity);
    }
    
    @Override
    public void handleMessage(Message msg) {
        OneKeyDownloadActivity activity = activityRef.get();
        if (activity != null) {
            // Message 2097152 refreshes the selection and 2097153 closes the activity;
            // RelatedAppsCallback sends these codes.
            switch(msg.what) {
                case 2097152:
                    activity.onSelectionChanged();
                    break;
                case 2097153:
                    activity.finish();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
        
    }
    
    
}
