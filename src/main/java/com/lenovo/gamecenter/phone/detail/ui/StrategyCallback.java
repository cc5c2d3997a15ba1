/*
 * Delivers the strategy list to the activity. It clears the current list, makes the parsed
 * datalist the new activity.strategies, and posts 8 when that list has entries or 9 when it is
 * empty, the call fails, or parsing throws. The handler then calls showStrategyList with true for
 * 8 or false for 9.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.util.Log;

import com.lenovo.gamecenter.platform.parsejson.model.details.Strategys;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

import java.util.ArrayList;

class StrategyCallback extends IApiCallback.Stub {

    public void onFailure(Result result) {
        Log.i("test_guide", "GuildApiCallback onFailure");
        StrategyCallback.this.activity.handler.obtainMessage(
                9).sendToTarget();
    }

    public void onSuccess(Result result) {
        Log.i("test_guide", "GuildApiCallback onSuccess");
        // The existing list is cleared before parsing, so a parse failure leaves it empty rather
        // than stale.
        StrategyCallback.this.activity.strategies.clear();
        try {
            Log.i("test_guide", "222222222:" + result.getResult());
            Strategys strategys = (Strategys) result.getResult();
            Log.i("test_guide", "222222222:" + strategys.getDatalist().size());
            // The datalist object itself becomes activity.strategies, so the next success clears
            // this same list in place.
            StrategyCallback.this.activity.strategies = (ArrayList) strategys.getDatalist();
            if (StrategyCallback.this.activity.strategies.size() > 0) {
                StrategyCallback.this.activity.handler.obtainMessage(
                        8).sendToTarget();
            } else {
                StrategyCallback.this.activity.handler.obtainMessage(
                        9).sendToTarget();
            }
        } catch (Exception e) {
            Log.i("test_guide", "222222222");
            Log.e("gw", "can not parse category: " + e.getMessage());
            StrategyCallback.this.activity.handler.obtainMessage(
                    9).sendToTarget();
        }
    }

    StrategyCallback(OldGameDetailActivity activity) {
        this.activity = activity;
    }

    final OldGameDetailActivity activity;

}
