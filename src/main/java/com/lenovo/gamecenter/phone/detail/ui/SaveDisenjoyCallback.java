/*
 * Logs the outcome of one save call. Neither path posts a message or changes the activity. A
 * SaveResult with status "success" logs success, any other status logs the server message, and a
 * null result logs only the entry line.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.util.Log;

import com.lenovo.gamecenter.platform.parsejson.model.details.SaveResult;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

class SaveDisenjoyCallback extends IApiCallback.Stub {
    SaveDisenjoyCallback(OldGameDetailActivity activity2) {
        activity = activity2;
    }

    public void onFailure(Result result) {
        Log.i("save", "SaveDisenjoyApiCallback onFailure");
    }

    public void onSuccess(Result result) {
        Log.i("save", "SaveDisenjoyApiCallback onSuccess");
        SaveResult saveResult = (SaveResult) result.getResult();
        if (saveResult != null) {
            // The literal comes first, so a null status counts as not successful instead of
            // throwing.
            if ("success".equals(saveResult.status)) {
                Log.i("save", "SaveDisenjoyApiCallback onSuccess");
            } else {
                Log.i("save", "SaveDisenjoyApiCallback onFailure=" + saveResult.message);
            }
        }
    }

    final OldGameDetailActivity activity;
}
