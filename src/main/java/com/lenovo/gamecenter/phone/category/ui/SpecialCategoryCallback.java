/*
 * Receives the special category result, fills CategoryFragment's specialList, posts 111 and then
 * asks for the common categories, so the two requests run one after the other. A failure or an
 * empty result posts 105, and the chain stops there.
 */
package com.lenovo.gamecenter.phone.category.ui;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.parsejson.model.CategorySpecial;
import com.lenovo.gamecenter.platform.parsejson.model.CategorySpecialInfo;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

import java.util.List;

class SpecialCategoryCallback
extends IApiCallback.Stub {
    final CategoryFragment fragment;

    SpecialCategoryCallback(CategoryFragment categoryFragment) {
        this.fragment = categoryFragment;
    }

    @Override
    public void onFailure(Result result) {
        this.fragment.handler.obtainMessage(105).sendToTarget();
    }

    @Override
    public void onSuccess(Result result) {
        CategorySpecial categorySpecial = (CategorySpecial)result.getSerializableResult();
        // Cleared before filling, so a reload replaces the old entries.
        this.fragment.specialList.clear();
        List<CategorySpecialInfo> list = categorySpecial.getCategorySpecial();
        if (list.size() > 0) {
            this.fragment.specialList.addAll(list);
            // An extra entry is appended after the server items, with an empty id and the models
            // string as its name. With three server items it sits at position 3, which
            // SpecialItemClickListener opens as ModelsCategoryActivity.
            CategorySpecialInfo info = new CategorySpecialInfo();
            info.setId("");
            info.setName(this.fragment.getString(R.string.category_models));
            this.fragment.specialList.add(info);
            this.fragment.handler.sendEmptyMessage(111);
            // Request the common categories next
            this.fragment.callAfterReady(2);
        } else {
            // When the result is empty, the common categories are never requested.
            this.fragment.handler.obtainMessage(105).sendToTarget();
        }
    }
}
