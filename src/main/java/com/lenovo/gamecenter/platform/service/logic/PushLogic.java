/*
 * Turns push-related intents into Runnable tasks. On each call, dispatchMessage reads the
 * preferences, decides whether pushing is allowed, and returns a task chosen by the action, or
 * null when nothing should run. A per-instance flag tracks the Wi-Fi state across connectivity
 * broadcasts, so only a switch onto Wi-Fi triggers a gift check.
 */
package com.lenovo.gamecenter.platform.service.logic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.util.Log;

import com.lenovo.gamecenter.platform.service.GCService;
import com.lenovo.gamecenter.platform.service.push.GiftMsgPool;
import com.lenovo.gamecenter.platform.service.push.PushManager;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;

public class PushLogic extends LogicBussiness {

    PushManager mPushManager;

    GiftMsgPool mGiftMsgPool;

    GCService mContext;

    SharedPreferences mPrefs;
    
    private boolean mIsWifiConnected = false;

    public PushLogic(ServiceHandler service, GCService context) {
        super(service, context);
        mContext = context;
        mPushManager = PushManager.getInstance(context);
        mGiftMsgPool = GiftMsgPool.getInstance(context);
        mPrefs = AppUtil.getDefaultSharedPreferences(mContext);
        mIsWifiConnected = false;
    }

    @Override
    public Runnable dispatchMessage(Intent intent) {
        Runnable task = null;
        String actionName = intent.getAction();
        
        mPrefs = AppUtil.getDefaultSharedPreferences(mContext);
        
        Log.d("push","actionName ================" + actionName + "===upgradePool.getMsgCount()="
                + mGiftMsgPool.hasSavedMsg(8910) + "==giftPool.getMsgCount()=="
                + mGiftMsgPool.hasSavedMsg(8911));

        // Push is allowed when key_service_allowed is true. Failing that, it is allowed when
        // first_boot in share_preference_gameworld is false. first_boot defaults to true, so a
        // fresh install with neither key set gets false, and an exception while reading also
        // leaves it false.
        boolean isAllowPushFinal = mPrefs.getBoolean("key_service_allowed", false);
        if (!isAllowPushFinal) {
            try {
                boolean isFirstAuto = AppUtil.getSharedPreferences("share_preference_gameworld", mContext).getBoolean("first_boot",
                                true);
    
                Log.i("push","===firstLoad==" + isFirstAuto);
                if (!isFirstAuto) {
                    isAllowPushFinal = true;
                }
            } catch (Exception e) {
    
            }
        }
        final boolean isAllowPush = isAllowPushFinal;
        Log.i("push","isAllowPushFinal = " + isAllowPushFinal);
        if ("com.lenovo.gameworld.pullupgradeagain".equals(actionName)) {

            task = new PushUpgradeGapTask(PushLogic.this, isAllowPush, intent);
        } else if ("com.lenovo.gameworld.pullgiftagain".equals(actionName)) {
            // The flag is stored before the task is built, whatever isAllowPush is; the task
            // receives isAllowPush itself.
            mPrefs.edit().putBoolean("key_is_gift_started", true).commit();

            task = new PushGiftGapTask(PushLogic.this, isAllowPush, intent);
            
        } else if(Intent.ACTION_PACKAGE_RESTARTED.equals(actionName)) {
            
        } else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(actionName)) {

            // mIsWifiConnected lets only the first Wi-Fi broadcast after a non-Wi-Fi or disallowed
            // state produce a PushGiftCheckTask. For example, Wi-Fi, Wi-Fi, mobile, Wi-Fi yields
            // task, null, null, task.
            if (NetworkUtil.isWifi(mContext) && isAllowPush) {
                if (mIsWifiConnected) {
                    task = null;
                } else {
                    mIsWifiConnected = true;
                    task = new PushGiftCheckTask(PushLogic.this);
                }
            } else {
                mIsWifiConnected = false;
                task = null;
            }
            
        } else if (Intent.ACTION_USER_PRESENT.equals(actionName)) {

            if (!isAllowPush) {
                task = null;
            } else {
                task = new PushUpgradeCheckTask(PushLogic.this);
            }
  
        } else if ("pushFeedBack".equals(actionName)) {
            if (!isAllowPush) {
                task = null;
            } else {
                task = new PushFeedbackTask(PushLogic.this, intent);
            }
        }
        // Package restarts and any action not matched above return null.
        return task;
    }

}
