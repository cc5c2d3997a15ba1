/*
 * Receives the common category result from the API service and hands it to CategoryFragment. The
 * items are copied into commonList and code 111 is posted to the fragment's handler; a failure or
 * an empty result posts 105 instead.
 */
package com.lenovo.gamecenter.phone.category.ui;

import android.util.Log;

import com.lenovo.gamecenter.platform.parsejson.model.CategoryCommon;
import com.lenovo.gamecenter.platform.parsejson.model.CategoryCommonInfo;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

import java.util.List;

class CommonCategoryCallback
extends IApiCallback.Stub {
    final CategoryFragment fragment;

    CommonCategoryCallback(CategoryFragment categoryFragment) {
        this.fragment = categoryFragment;
    }

    @Override
    public void onFailure(Result result) {
        this.fragment.handler.obtainMessage(105).sendToTarget();
    }

    @Override
    public void onSuccess(Result result) {
        CategoryCommon categoryCommon = (CategoryCommon)result.getSerializableResult();
        // Cleared even when the new result turns out to be empty, so old items never survive a
        // reload.
        this.fragment.commonList.clear();
        List<CategoryCommonInfo> list = categoryCommon.getCategoryCommon();
        Log.i("ApiGetCommonCallback", "categorycommons.size()" + list.size());
        // An empty result is handled the same way as a failure.
        if (list.size() > 0) {
            this.fragment.commonList.addAll(list);
            this.fragment.handler.sendEmptyMessage(111);
        } else {
            this.fragment.handler.obtainMessage(105).sendToTarget();
        }
    }
}
