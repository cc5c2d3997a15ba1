/*
 * Carries a platform service result back to ModelsCategoryActivity. A failure only posts message
 * 105 to the activity's handler, so it is handled on that handler's thread. A success casts the
 * result to CategoryCommon and calls onModelsLoaded directly, on whatever thread delivers the
 * callback.
 */
package com.lenovo.gamecenter.phone.category.ui;

import android.util.Log;

import com.lenovo.gamecenter.platform.parsejson.model.CategoryCommon;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

class CategoryApiCallback extends IApiCallback.Stub {
    final ModelsCategoryActivity activity;
    
    CategoryApiCallback(ModelsCategoryActivity modelscategoryactivity) {
        super();
        this.activity = modelscategoryactivity;
    }
    
    @Override
    public void onFailure(Result result){
        this.activity.handler.sendEmptyMessage(105);
    }
    
    @Override
    public void onSuccess(Result result) {
        Log.v(this.activity.TAG, "onSuccess");

        CategoryCommon categorycommon = (CategoryCommon)result.getSerializableResult();

        this.activity.onModelsLoaded(categorycommon);
    }
}
