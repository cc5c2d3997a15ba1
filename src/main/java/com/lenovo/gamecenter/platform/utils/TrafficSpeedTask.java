/*
 * Samples total device traffic about every five seconds. Each run reports bytes per second and
 * memory use to the monitor's listener, then reschedules itself through message 1 on the monitor's
 * handler until the stop flag is set. The baseline time and byte count live on the monitor.
 */
package com.lenovo.gamecenter.platform.utils;

import android.net.TrafficStats;
import android.os.Message;
import android.os.SystemClock;

class TrafficSpeedTask implements Runnable {
    final TrafficAndMemoryMonitor monitor;

    TrafficSpeedTask(TrafficAndMemoryMonitor m) {
        monitor = m;
    }

    @Override
    public void run() {
        Message msg = monitor.mHandler.obtainMessage(1);
        if (monitor.mElapsedRealtime == 0L) {
            // No baseline yet: take one now and measure the first full interval from here.
            monitor.mElapsedRealtime = SystemClock.elapsedRealtime();
            monitor.mPreTotalFlow = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
            monitor.mHandler.sendMessageDelayed(msg, 5000L);
            return;
        }
        long delay = SystemClock.elapsedRealtime() - monitor.mElapsedRealtime;
        // Run early, so the message is re-sent for the remaining time; for example, 3200 ms
        // elapsed waits 1800 ms more.
        if (delay < 5000L) {
            monitor.mHandler.sendMessageDelayed(msg, 5000L-delay);
            return;
        }
        long now = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        // Whole seconds are used, truncating: 6400 ms becomes 6, so 32000 new bytes gives 5333
        // bytes per second.
        delay =	delay/1000L;
        if (delay <= 0) delay = 5L;
        monitor.mTrafficSpeed = (now-monitor.mPreTotalFlow)/delay;
        monitor.mMemoryUsed = AppUtil.getMemoryUsed(monitor.mContext);
        if (monitor.mListener != null)
            monitor.mListener.onComputeFinished(monitor.mMemoryUsed, monitor.mTrafficSpeed);
        if (!monitor.mTrafficSpeedRunnerStopped) {
            monitor.mElapsedRealtime = SystemClock.elapsedRealtime();
            monitor.mPreTotalFlow = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
            monitor.mHandler.sendMessageDelayed(msg, 5000L);  
        }
    }
}
