package com.lenovo.gamecenter.platform.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver of storage events (MEDIA_MOUNTED, MEDIA_EJECT, registered by the screen that owns it):
 * tells its listener whether a storage was mounted or is going away.
 */
public class StorageMonitor extends BroadcastReceiver {

    public interface Listener {
        void onStorageChanged(boolean mounted);
    }

    private final Listener mListener;

    public StorageMonitor(Listener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mListener.onStorageChanged(Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction()));
    }
}
