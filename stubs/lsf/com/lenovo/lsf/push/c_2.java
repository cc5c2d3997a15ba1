package com.lenovo.lsf.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/*
 * Stand-in for the push SDK's registration entry (obfuscated name kept): a() registers the app
 * (extras "sid", "receiver_name", "realtime_level"), b() unregisters it. No push service runs
 * here, so a registration is only logged and no push ticket ever comes back.
 */
public class c_2 {

    public static void a(Context context, Intent intent) {
        Log.i("PUSH", "push register (no push service): " + intent.getStringExtra("sid"));
    }

    public static void b(Context context, Intent intent) {
        Log.i("PUSH", "push unregister (no push service): " + intent.getStringExtra("sid"));
    }
}
