package com.lenovo.gamecenter.platform.monitor;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Keeps the server address that ChangeAddressMonitor switched to: it stores it under
 * "gw_key_server_address", which GuideActivity reads at every start, then ends the monitor's
 * handler thread.
 */
class AddressChangeTask implements Runnable {

    final ChangeAddressMonitor monitor;
    final Context context;
    final String address;

    AddressChangeTask(ChangeAddressMonitor monitor, Context context, String address) {
        this.monitor = monitor;
        this.context = context;
        this.address = address;
    }

    @Override
    public void run() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("gw_key_server_address", address).commit();
        if (monitor.mHandlerThread != null) {
            monitor.mHandlerThread.quit();
        }
    }
}
