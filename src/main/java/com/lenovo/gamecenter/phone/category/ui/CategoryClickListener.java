/*
 * Turns a click into message 2 on the activity's handler. CategoryHandler answers that message
 * with reloadModels, so the reload runs later on the handler's thread.
 */
package com.lenovo.gamecenter.phone.category.ui;

import android.util.Log;
import android.view.View;

class CategoryClickListener implements View.OnClickListener {
    final ModelsCategoryActivity activity;
    
    CategoryClickListener(ModelsCategoryActivity modelsCategoryActivity) {
        this.activity = modelsCategoryActivity;
    }
    
    @Override
    public void onClick(View view) {
        Log.i("test_empty", "onclick");
        activity.handler.sendEmptyMessage(2);
    }
}
