package com.lenovo.gamecenter.platform.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Identifiers of the device the app runs on.
 */
public class Device {

    /** The Wi-Fi MAC address as the system reports it ("AA:BB:..."), or null. */
    public static String getMacAdress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return info == null ? null : info.getMacAddress();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The Android API level, sent to the server as "os". */
    public static int getAndroidVersionCode() {
        return Build.VERSION.SDK_INT;
    }
}
