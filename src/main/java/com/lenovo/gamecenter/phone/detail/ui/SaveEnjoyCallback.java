/*
 * Logs the outcome of one save call without posting to the handler. onFailure logs a failure line,
 * a "success" status logs success, and any other status logs the server message.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.util.Log;

import com.lenovo.gamecenter.platform.parsejson.model.details.SaveResult;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

class SaveEnjoyCallback extends IApiCallback.Stub {
    SaveEnjoyCallback(OldGameDetailActivity activity2) {
        activity = activity2;
    }

    public void onFailure(Result result) {
        Log.i("save", "SaveEnjoyApiCallback onFailure");
    }

    public void onSuccess(Result result) {
        // When the result is null, nothing is logged at all.
        SaveResult saveResult = (SaveResult) result.getResult();
        if (saveResult != null) {
            // Comparing against the literal keeps a null status on the failure branch.
            if ("success".equals(saveResult.status)) {
                Log.i("save", "SaveEnjoyApiCallback onSuccess");
            } else {
                Log.i("save", "SaveEnjoyApiCallback onFailure=" + saveResult.message);
            }
        }
    }

    final OldGameDetailActivity activity;
}
