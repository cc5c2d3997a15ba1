package com.lenovo.gamecenter.platform.service.logic;

import android.content.SharedPreferences;
import android.util.Log;

import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import org.json.JSONObject;

/**
 * The client config (api 69) FrameService fetches on "sync_config". The answer is a JSON object;
 * the assistant switch and the home feature settings go to the preferences
 * "key_gameworld_client_config", the push timing to the default preferences, where their readers
 * look. Then FrameService tells the assistant whether it may run.
 * Keys: assistantSwitch (bool), homeFeatureRecSwitch (bool), homeFeatureUrl (s),
 * pushGiftStartTime, pushGiftEndTime (hour), pushGiftGapTime, pushUpgradeGapTime (minutes).
 */
class ClientConfigCallback extends IApiCallback.Stub {

    final FrameService frame;

    ClientConfigCallback(FrameService frame) {
        this.frame = frame;
    }

    @Override
    public void onSuccess(Result result) {
        try {
            JSONObject o = new JSONObject(String.valueOf(result.getResult()));
            boolean assistant = o.optBoolean("assistantSwitch", true);
            SharedPreferences.Editor config = AppUtil.getSharedPreferences(
                    "key_gameworld_client_config", frame.mService).edit();
            config.putBoolean("key_gamecenter_assistant_switch", assistant);
            config.putBoolean("key_gamecenter_home_feature_rec_switch",
                    o.optBoolean("homeFeatureRecSwitch", true));
            config.putString("key_gamecenter_home_feature_url", o.optString("homeFeatureUrl", null));
            config.commit();
            SharedPreferences.Editor push = AppUtil.getDefaultSharedPreferences(frame.mService).edit();
            for (String key : new String[] {"pushGiftStartTime", "pushGiftEndTime",
                    "pushGiftGapTime", "pushUpgradeGapTime"}) {
                if (o.has(key)) {
                    push.putInt(key, o.getInt(key));
                }
            }
            push.commit();
            frame.sendConfigChangedEvent(assistant);
        } catch (Exception e) {
            Log.w(frame.TAG, "client config not read: " + e);
        }
    }

    @Override
    public void onFailure(Result result) {
        Log.w(frame.TAG, "client config failed: " + result.getErrorCode());
    }
}
