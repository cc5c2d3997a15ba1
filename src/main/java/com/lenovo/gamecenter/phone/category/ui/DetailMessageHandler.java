/*
 * Routes messages to CategoryDetailActivity through a weak reference, so queued messages are
 * dropped once the activity has been collected. Codes it does not list go to the base handler.
 */
package com.lenovo.gamecenter.phone.category.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class DetailMessageHandler
extends Handler {
    final CategoryDetailActivity activity;
    final WeakReference<CategoryDetailActivity> activityRef;

    public DetailMessageHandler(CategoryDetailActivity owner, CategoryDetailActivity target) {
        this.activity = owner;
        this.activityRef = new WeakReference<CategoryDetailActivity>(target);
    }

    @Override
    public void handleMessage(Message message) {
        CategoryDetailActivity categoryDetailActivity = this.activityRef.get();
        if (categoryDetailActivity == null) {
            return;
        }
        switch (message.what) {
            default: {
                super.handleMessage(message);
                return;
            }
            case 2147483647: {
                // Integer.MAX_VALUE, as posted by RefreshClickListener, resets the paging counters
                // to zero and starts a new load with loadGames(true).
                categoryDetailActivity.pageIndex = 0;
                categoryDetailActivity.startIndex = 0;
                categoryDetailActivity.loadedCount = 0;
                categoryDetailActivity.loadGames(true);
                return;
            }
            case 2147483646: {
                categoryDetailActivity.onGamesLoaded();
                return;
            }
            case 2147483645: {
                categoryDetailActivity.showLoadFailed();
                return;
            }
            // Each of these codes forwards the key_package_name string from the message data to
            // the activity.
            case 161: 
            case 160: 
            case 159: 
            case 158: 
            case 157: 
            case 156: 
            case 152: 
            case 129: 
            case 125: {
                CategoryDetailActivity.access$5800(categoryDetailActivity, message.getData().getString("key_package_name"));
                return;
            }
            // Code 128 is consumed and ignored, whereas unknown codes go to the base handler.
            case 128: {
                return;
            }
        }
    }
}
