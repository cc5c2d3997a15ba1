/*
 * Carries the tag request's result back to one CategoryCustomizeFragment. On success it casts the
 * payload to CustomTagCategory and passes it to onCategoryLoaded. On failure it empties newTags
 * and sends message 105 to the fragment's handler.
 */
package com.lenovo.gamecenter.phone.category.ui;

import android.util.Log;

import com.lenovo.gamecenter.platform.parsejson.model.CustomTagCategory;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

class TagCallback extends IApiCallback.Stub {
	
	final CategoryCustomizeFragment fragment;	
	TagCallback(CategoryCustomizeFragment fragment2) {
		this.fragment = fragment2;
	}
	

	@Override
	public void onFailure(Result result) {
		// Clearing this page's list means a later copy into tags shows nothing rather than an
		// earlier response.
		fragment.newTags.clear();
		fragment.handler.sendEmptyMessage(105);
	}

	@Override
	public void onSuccess(Result result) {
		Log.v("CategoryCustomizeFragment", "onSuccess");
		// The payload must be a CustomTagCategory; its size is logged before it is stored and
		// shown through the fragment.
		CustomTagCategory tagCategory = (CustomTagCategory) result.getSerializableResult();
		Log.i("CategoryCustomizeFragment", "getCustomTagCategory().size(): " + tagCategory.getCustomTagCategory().size());
		fragment.onCategoryLoaded(tagCategory);
		
	}
	

}
