/*
 * Receives the answer to a rank request through the service's callback stub and hands it back to
 * the fragment that asked. A failure posts message 105 to the fragment's handler, which then runs
 * onLoadFailed. A success casts the serializable result according to the fragment's category: a
 * plain category item for "Newest", and a special category item for "Most" or "Longest".
 */
package com.lenovo.gamecenter.phone.installed;

import android.util.Log;

import com.lenovo.gamecenter.platform.parsejson.model.CategoryItem;
import com.lenovo.gamecenter.platform.parsejson.model.SpecialCategoryItem;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

class RankApiCallback extends IApiCallback.Stub {

    final SubRankFragment fragment;

    RankApiCallback(SubRankFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Result result) {
        fragment.handler.sendEmptyMessage(105);
    }

    @Override
    public void onSuccess(Result result) {
        Log.v("SubRankFragment", "onSuccess");
        Log.i("SubRankFragment",
                "mCode" + fragment.category);
        // Any other category matches neither branch, so no loader runs and no message reaches the
        // handler. The pull indicator and the loading state then stay as they are.
        if (fragment.category.equals("Newest")) {
            CategoryItem apps = (CategoryItem) result.getSerializableResult();
            fragment.onCategoryLoaded(apps);
        } else if (fragment.category.equals("Most") || fragment.category.equals("Longest")) {
            SpecialCategoryItem apps = (SpecialCategoryItem) result.getSerializableResult();
            fragment.onSpecialLoaded(apps);
        }
    }
}
