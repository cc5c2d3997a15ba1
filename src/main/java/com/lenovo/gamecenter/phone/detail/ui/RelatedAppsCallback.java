/*
 * Turns the related-apps API result into handler messages: 4 with the GameItem list when it has
 * entries, and 5 when it is empty, the call fails, or parsing throws. Along the way it rebuilds
 * activity.briefGames, with one BriefGame made from each item's package, icon, name and version
 * code.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.util.Log;

import com.lenovo.gamecenter.platform.model.BriefGame;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;
import com.lenovo.gamecenter.platform.parsejson.model.details.RelatedApps;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

import java.util.ArrayList;

class RelatedAppsCallback extends IApiCallback.Stub {
    RelatedAppsCallback(OldGameDetailActivity activity2) {
        activity = activity2;
    }

    public void onFailure(Result result) {
        activity.handler.obtainMessage(5).sendToTarget();
    }

    public void onSuccess(Result result) {
        // briefGames is replaced before parsing starts, so a failure leaves a new empty list
        // rather than the previous entries.
        activity.briefGames = new ArrayList<BriefGame>();
        try {
            RelatedApps relatedApps = (RelatedApps) result.getResult();
            ArrayList<GameItem> temp = (ArrayList<GameItem>) relatedApps.datalist;
            Log.i("test_relative", "new JSONArray+temp=" + temp.size());
            for (int i = 0; i < temp.size(); i++) {
                GameItem gi = temp.get(i);
                activity.briefGames.add(new BriefGame(gi.mPackageName, gi.mIconAddr,
                        gi.mGameName, gi.mVersionCode));
            }
            if (temp.size() > 0) {
                // The raw GameItem list is sent, and the handler stores it as relativeGames.
                // briefGames holds the same items after conversion.
                activity.handler.obtainMessage(4, temp)
                        .sendToTarget();
            } else {
                activity.handler.obtainMessage(5).sendToTarget();
            }
        } catch (Exception e) {
            activity.handler.obtainMessage(5).sendToTarget();
        }
    }

    final OldGameDetailActivity activity;
}
