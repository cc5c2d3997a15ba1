package com.lenovo.gamecenter.platform.assistant.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.lenovo.gamecenter.platform.utils.AppUtil;

/**
 * Checks the floating window asks before it shows.
 */
final class AssistantUtil {

    /** A low-RAM device gets no floating window. */
    static boolean isLowRam(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    /**
     * True the first time the assistant shows for the game: the user is then told once where to
     * get its gifts and strategies.
     */
    static boolean checkIfNeedShowGetTuan(Context context, String packageName) {
        SharedPreferences prefs = AppUtil.getDefaultSharedPreferences(context);
        String key = "assistant_prompted_" + packageName;
        if (packageName == null || prefs.getBoolean(key, false)) {
            return false;
        }
        prefs.edit().putBoolean(key, true).commit();
        return true;
    }
}
