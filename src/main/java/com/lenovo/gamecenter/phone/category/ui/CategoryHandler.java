/*
 * Dispatches category screen messages to ModelsCategoryActivity through a weak reference, so
 * queued messages don't keep a closed activity reachable. Codes 111 and 105 both call showModels,
 * 2 calls reloadModels, and any other code goes to the base Handler.
 */
package com.lenovo.gamecenter.phone.category.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class CategoryHandler extends Handler {

    final ModelsCategoryActivity activity;
    final WeakReference<ModelsCategoryActivity> activityRef;

    public CategoryHandler(ModelsCategoryActivity modelscategoryactivity,
            ModelsCategoryActivity modelscategoryactivity1) {
        super();
        this.activity = null;
        // Only the second constructor argument is kept; the activity field is set to null and
        // handleMessage reads only this reference.
        activityRef = new WeakReference<ModelsCategoryActivity>(modelscategoryactivity1);
    }

    @Override
    public void handleMessage(Message message) {
        // Once the activity has been collected, every message is dropped without reaching super,
        // unknown codes included.
        ModelsCategoryActivity modelscategoryactivity = activityRef.get();
        if (modelscategoryactivity != null)
            switch (message.what) {
                default:
                    super.handleMessage(message);
                    return;
                case 111:
                    modelscategoryactivity.showModels();
                    return;
                case 105:
                    modelscategoryactivity.showModels();
                    return;
                case 2:
                    modelscategoryactivity.reloadModels();
                    return;
            }
    }
}
