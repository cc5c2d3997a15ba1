/*
 * Holds a memory figure and a traffic speed for an OnComputeFinishedListener and formats them for
 * display. startMonitor clears the stop flag and sends MSG_UPDATE_TRAFFIC_SPEED to mHandler, a
 * TrafficMonitorHandler built around this monitor. stopMonitor only sets
 * mTrafficSpeedRunnerStopped and sends nothing. The update interval is five seconds.
 */
package com.lenovo.gamecenter.platform.utils;

import android.content.Context;
import android.os.Handler;

import java.text.DecimalFormat;

public class TrafficAndMemoryMonitor {

	Context mContext;
	long mMemoryUsed = 0;
	long mTrafficSpeed = 0;
	boolean mTrafficSpeedRunnerStopped = false;
	long mElapsedRealtime = 0;
	long mPreTotalFlow;
	private static final int INTERVAL_SECOND = 5;
	private static final long INTERVAL_MILLIS = INTERVAL_SECOND * 1000L;
	private static final int MSG_UPDATE_TRAFFIC_SPEED = 1;
	OnComputeFinishedListener mListener;

	Runnable mTrafficSpeedRunner = new TrafficSpeedTask(this);
	
	Handler mHandler = new TrafficMonitorHandler(this);

	private static final DecimalFormat SINGLE_PRECISION = new DecimalFormat(
			"0");

	private static final DecimalFormat DOUBLE_PRECISION = new DecimalFormat(
			"0.00");

	public TrafficAndMemoryMonitor(Context context, 
			OnComputeFinishedListener l) {
		super();
		mContext = context;
		mListener = l;
	}

	/**
	 * Uses the largest unit the size strictly exceeds, so 1024 stays 1024 B. 1536 gives 1.50 K
	 * with two decimals, or 2 K with none, because DecimalFormat rounds half to even.
	 */
	private String sizeTostring(long size, boolean singlePrecision) {
		DecimalFormat df = null;
		if (singlePrecision) {
			df = SINGLE_PRECISION;
		} else {
			df = DOUBLE_PRECISION;
		}
		if (size > Math.pow(1024.0, 4)) {
			return df.format(size / 1024f / 1024f / 1024f / 1024f) + " T";
		} else if (size > Math.pow(1024.0, 3)) {
			return df.format(size / 1024f / 1024f / 1024f) + " G";
		} else if (size > 1024 * 1024) {
			return df.format(size / 1024f / 1024f) + " M";
		} else if (size > 1024) {
			return df.format(size / 1024f) + " K";
		} else {
			return size + " B";
		}
	}

	public String getMemoryUsed() {
		return sizeTostring(mMemoryUsed, true);
	}

	public String getTrafficSpeed() {
		return sizeTostring(mTrafficSpeed, false) + "/S";
	}

	public void startMonitor() {
		mTrafficSpeedRunnerStopped = false;
		mHandler.obtainMessage(MSG_UPDATE_TRAFFIC_SPEED).sendToTarget();
	}

	public void stopMonitor() {
		mTrafficSpeedRunnerStopped = true;
	}

	public static interface OnComputeFinishedListener {
		public void onComputeFinished(long memory, long trafficSpeed);
	}
}
