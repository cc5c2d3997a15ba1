package com.lenovo.gamecenter.platform.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.lenovo.gamecenter.platform.GameWorld;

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

    /** The model name, sent to the server as "dm". */
    public static String getDeviceName() {
        return Build.MODEL;
    }

    /** Maker and model, such as "Lenovo-K900". */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + "-" + Build.MODEL;
    }

    /**
     * The User-Agent of the app's requests: app package and version, Android release, model, and
     * the Android id that tells this client apart.
     */
    public static String getUserAgentWithAndroidId() {
        GameWorld app = GameWorld.getApplication();
        return app.getPackageName() + "/" + app.getVersionName() + " (Linux; Android " + Build.VERSION.RELEASE
                + "; " + Build.MODEL + ") androidId/" + app.getAndroidId();
    }
}
