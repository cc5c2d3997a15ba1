package com.lenovo.lsf.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
 * Stand-in for the push SDK's message receiver base class (no push service runs here). The app's
 * receiver subclasses it; a broadcast with the extra "body" is a pushed message, one with the
 * extra "result" is the answer to a registration (push ticket).
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("body")) {
            onReceiveMsg(context, intent);
        } else if (intent.hasExtra("result")) {
            onReceivePT(context, intent);
        }
    }

    public abstract void onReceiveMsg(Context context, Intent intent);

    public abstract void onReceivePT(Context context, Intent intent);
}
