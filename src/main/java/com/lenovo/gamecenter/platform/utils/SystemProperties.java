package com.lenovo.gamecenter.platform.utils;

/**
 * Reads system properties through the platform's hidden android.os.SystemProperties.
 */
public class SystemProperties {

    public static boolean getBoolean(String key, boolean def) {
        return android.os.SystemProperties.getBoolean(key, def);
    }
}
