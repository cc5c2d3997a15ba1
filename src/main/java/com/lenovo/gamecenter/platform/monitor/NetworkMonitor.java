package com.lenovo.gamecenter.platform.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lenovo.gamecenter.platform.utils.NetworkUtil;

/**
 * Receiver of connectivity changes (CONNECTIVITY_ACTION, registered by the screen that owns it):
 * tells its listener whether the device is online now.
 */
public class NetworkMonitor extends BroadcastReceiver {

    public interface Listener {
        void onNetworkChanged(boolean connected);
    }

    private final Listener mListener;

    public NetworkMonitor(Listener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mListener.onNetworkChanged(NetworkUtil.checkNetwork(context));
    }
}
