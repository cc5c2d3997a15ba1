/*
 * Receives the result of a save request and only logs it. A SaveResult whose status equals
 * "success" is logged as success, and any other status is logged with its message. A null result
 * or a transport failure triggers no further action.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.util.Log;

import com.lenovo.gamecenter.platform.parsejson.model.details.SaveResult;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

class SaveStrategyCallback extends IApiCallback.Stub {

    final OldGameDetailActivity activity;

    SaveStrategyCallback(final OldGameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final Result result) {
        Log.i("save", "AskStrategyApiCallback onFailure");
    }

    @Override
    public void onSuccess(final Result result) {
        final SaveResult saveResult = (SaveResult) result.getResult();
        if (saveResult != null) {
            // The constant-first comparison lets a null status count as failure instead of
            // throwing.
            if ("success".equals(saveResult.status)) {
                Log.i("save", "AskStrategyApiCallback onSuccess");
            } else {
                Log.i("save", "AskStrategyApiCallback onFailure=" + saveResult.message);
            }
        }
    }
}
