/*
 * Runs UI updates for the strategies activity and holds it weakly, so messages that arrive after
 * it is collected are dropped. Codes 0, 1, 109 and 113 log StrategyEnter and render the list. Code
 * 1 first swaps in an ArrayList from obj when one is present. Ten status codes call refreshDetail,
 * and any other code goes to the base Handler.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lenovo.gamecenter.platform.parsejson.model.details.GameStrategyListInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class StrategysHandler extends Handler {
    final WeakReference<GameStrategysActivity> activityRef;
    final GameStrategysActivity activity;

    public StrategysHandler(GameStrategysActivity activity, GameStrategysActivity realactivity) {
        super();
        this.activity = null;
        this.activityRef = new WeakReference<GameStrategysActivity>(realactivity);

    }

    @Override
    public void handleMessage(Message msg) {
        GameStrategysActivity activity = this.activityRef.get();
        if (activity != null) {
            Log.i("000", "====msg.what==" + msg.what);
            switch (msg.what) {
                case 0: {
                    activity.reportEvent("StrategyEnter");
                    activity.renderList();
                }
                    break;
                case 1: {
                    activity.reportEvent("StrategyEnter");
                    // StrategyListCallback posts code 1 without obj. On that path the list it
                    // already assigned to the activity is the one rendered.
                    if (msg.obj != null && msg.obj instanceof ArrayList) {
                        try {
                            @SuppressWarnings("unchecked")
							ArrayList<GameStrategyListInfo> result = (ArrayList<GameStrategyListInfo>) msg.obj;
                            activity.strategyList = result;
                        } catch (Exception e) {
                        }
                    }
                    activity.renderList();
                }
                    break;
                // None of these ten codes reports the StrategyEnter event.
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
                    activity.refreshDetail();
                    break;

                case 109:
                case 113:
                    activity.reportEvent("StrategyEnter");
                    activity.renderList();
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
