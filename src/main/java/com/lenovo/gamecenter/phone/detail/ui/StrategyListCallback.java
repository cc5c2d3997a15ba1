/*
 * Parses the strategy-list API result for the strategies activity and keeps only groups that have
 * entries. It fills game fields that are still unset and tells the activity's handler which view
 * to show. Message 1 means at least one group survived the filter; message 0 means none did, the
 * call failed or parsing threw. No list travels in the message: strategyList on the activity is
 * replaced directly, and the handler renders whatever it holds.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.os.Message;
import android.util.Log;

import com.lenovo.gamecenter.platform.parsejson.model.details.GameListBasicInfo;
import com.lenovo.gamecenter.platform.parsejson.model.details.GameStrategyList;
import com.lenovo.gamecenter.platform.parsejson.model.details.GameStrategyListInfo;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class StrategyListCallback extends IApiCallback.Stub {
    final GameStrategysActivity activity;

    StrategyListCallback(GameStrategysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Result result) {
        Log.i("test_guide", "GuildApiCallback onFailure");
        Message msg = this.activity.handler.obtainMessage(0);
        msg.sendToTarget();
    }

    @Override
    public void onSuccess(Result result) {
        Log.i("test_guide", "GuildApiCallback onSuccess");

        // If parsing throws before the assignment below, the activity keeps its old list, now
        // emptied.
        this.activity.strategyList.clear();

        try {
            GameStrategyList gameStrategyList = (GameStrategyList) result.getResult();

            GameListBasicInfo gameGiftBasicInfo = gameStrategyList.gameGiftBasicInfo;
            // The activity now shares the result's own datalist, and the loop below removes groups
            // from it in place. If datalist is not an ArrayList, the cast throws
            // ClassCastException and the catch block posts message 0.
            this.activity.strategyList = (ArrayList<GameStrategyListInfo>) gameStrategyList.datalist;

            // drop groups without any strategy entries
            Iterator<GameStrategyListInfo> it = this.activity.strategyList.iterator();
            while (it.hasNext()) {
                GameStrategyListInfo strategy = it.next();
                List<?> strategies = strategy.datalist;
                // Example: groups holding 2 entries, 0 entries and a null list leave only the
                // first group.
                if (strategies != null && strategies.size() > 0) {
                    continue;
                }
                it.remove();
            }

            // reserved is always overwritten with the category. The fields below are filled only
            // while still null or 0.
            this.activity.reserved = gameGiftBasicInfo.gameCategory;
            if (this.activity.iconAddress == null) {
                this.activity.iconAddress = gameGiftBasicInfo.gameIcon;
            }

            if (this.activity.title == null) {
                this.activity.title = gameGiftBasicInfo.gameName;
            }

            if (this.activity.timer == 0) {
                this.activity.timer = gameGiftBasicInfo.gameSize;
            }

            if (this.activity.versionCode == 0) {
                this.activity.versionCode = gameGiftBasicInfo.gameVersionCode;
            }

            if (this.activity.gameName == null) {
                this.activity.gameName = gameGiftBasicInfo.gameVersionName;
            }

            if (this.activity.favorite == -1) {
                this.activity.favorite = this.activity.queryFavorite();
            }

            if (this.activity.strategyList.size() > 0)
                this.activity.handler.obtainMessage(1).sendToTarget();
            else
                this.activity.handler.obtainMessage(0).sendToTarget();
        } catch (Exception e) {
            Log.i("test_guide", "222222222");
            Log.e("gw", "can not parse category: " + e.getMessage());
            this.activity.handler.obtainMessage(0).sendToTarget();
        }
    }
}
