/*
 * Drops any queued messages with the same what as the one being handled, and for what 1 posts the
 * monitor's traffic-speed task to mHandler.
 */
package com.lenovo.gamecenter.platform.utils;

import android.os.Handler;
import android.os.Message;

class TrafficMonitorHandler extends Handler {
    final TrafficAndMemoryMonitor monitor;

    TrafficMonitorHandler(TrafficAndMemoryMonitor m) {
        monitor = m;
    }

    @Override
    public void handleMessage(Message msg) {
        removeMessages(msg.what);
        switch (msg.what) {
        case 1:
            monitor.mHandler.post(monitor.mTrafficSpeedRunner);
        default:
            break;
        }
    }
}
