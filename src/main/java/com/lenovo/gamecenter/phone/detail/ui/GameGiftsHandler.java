/*
 * Dispatches messages for the gifts activity and holds the activity weakly, so messages that
 * arrive after it is collected are dropped. Codes 0, 1, 109 and 113 log the GiftEnter event and
 * show the gift list; only code 1 first replaces activity.gifts with the list in obj. A group of
 * ten status codes calls refreshGameInfo instead, and any other code goes to the base Handler.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lenovo.gamecenter.platform.parsejson.model.details.AppGifInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class GameGiftsHandler extends Handler {
    final WeakReference<GameGiftsActivity> activityRef;
    final GameGiftsActivity activity;

    public GameGiftsHandler(GameGiftsActivity activity, GameGiftsActivity realactivity) {
        super();
        this.activity = null;
        this.activityRef = new WeakReference<GameGiftsActivity>(realactivity);

    }

    @Override
    public void handleMessage(Message msg) {
        GameGiftsActivity activity = this.activityRef.get();
        if (activity != null) {
            Log.i("000", "====msg.what==" + msg.what);
            switch (msg.what) {
                case 0: {
                    activity.reportEvent("GiftEnter");
                    activity.showGifts();
                }
                    break;
                case 1: {
                    activity.reportEvent("GiftEnter");

                    // Without an ArrayList in obj, the previous gifts list is kept and showGifts
                    // still runs.
                    if (msg.obj != null && msg.obj instanceof ArrayList) {
                        try {
                            @SuppressWarnings("unchecked")
                            ArrayList<AppGifInfo> result = (ArrayList<AppGifInfo>) msg.obj;
                            activity.gifts = result;
                        } catch (Exception e) {
                        }
                    }

                    activity.showGifts();
                }
                    break;
                // These ten codes share one branch, and none of them reports the GiftEnter event.
                case 125:
                case 128:
                case 129:
                case 156:
                case 157:
                case 158:
                case 159:
                case 160:
                case 161:
                case 164:
                    activity.refreshGameInfo();
                    break;

                case 109:
                case 113:
                    activity.reportEvent("GiftEnter");
                    activity.showGifts();
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
