package com.lenovo.gamecenter.platform.service.push;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last pulled message of each kind (8910 upgrade, 8911 gift) that could not be shown
 * yet, in the preferences "push_msg_pool", so it can be shown later (on wifi, when the user is
 * present, within the display hours).
 */
public class GiftMsgPool {

    private static GiftMsgPool sInstance;

    private final SharedPreferences mPrefs;

    private GiftMsgPool(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences("push_msg_pool", Context.MODE_PRIVATE);
    }

    public static synchronized GiftMsgPool getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GiftMsgPool(context);
        }
        return sInstance;
    }

    public boolean hasSavedMsg(int type) {
        return mPrefs.contains(String.valueOf(type));
    }

    /** The saved message of the kind, or null. */
    public NotificationMsg get(Context context, int type) {
        String json = mPrefs.getString(String.valueOf(type), null);
        return json == null ? null : NotificationMsg.fromJson(json);
    }

    void save(NotificationMsg msg) {
        mPrefs.edit().putString(String.valueOf(msg.mType), msg.mJson).commit();
    }

    public void remove(NotificationMsg msg) {
        if (msg != null) {
            mPrefs.edit().remove(String.valueOf(msg.mType)).commit();
        }
    }
}
