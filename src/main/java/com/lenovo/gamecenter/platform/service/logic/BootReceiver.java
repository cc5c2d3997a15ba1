/*
 * Starts the game center service once the device finishes booting, but only when the default
 * preferences hold key_service_allowed as true. A null action is ignored. The service is launched
 * with the same BOOT_COMPLETED action, so it can tell a boot start from other starts.
 */
package com.lenovo.gamecenter.platform.service.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.lenovo.gamecenter.platform.service.GCService;
import com.lenovo.gamecenter.platform.utils.AppUtil;

public class BootReceiver extends BroadcastReceiver {

    private Context mContext;
    private SharedPreferences mPrefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("push","=ACTION_BOOT_COMPLETED=intent="+intent);
        if (intent.getAction() != null) {
            this.mContext = context;
            if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
                mPrefs = AppUtil.getDefaultSharedPreferences(mContext);
                
                // The flag defaults to false, so a device that never stored it gets no service
                // start.
                if (mPrefs.getBoolean("key_service_allowed", false)) {
                    Intent serviceIntent = new Intent(mContext, GCService.class);
                    serviceIntent.setAction("android.intent.action.BOOT_COMPLETED");
                    mContext.startService(serviceIntent);
                }
            }
        }
    }

}
