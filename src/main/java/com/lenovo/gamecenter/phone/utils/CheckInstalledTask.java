package com.lenovo.gamecenter.phone.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.TextView;

/**
 * Runs on the worker thread that UiUtils.checkInstalledAsync starts for one label. It hands the
 * label's final enabled state back to the UI thread (only the waiting status 4 disables it) and
 * then ends its worker thread.
 */
class CheckInstalledTask implements Runnable {

	final UiUtils owner;
	final String from;
	final int status;
	final Handler uiHandler;
	final TextView statusView;
	final Context context;
	final HandlerThread thread;

	CheckInstalledTask(UiUtils owner, String from, int status, Handler uiHandler, TextView statusView,
			Context context, HandlerThread thread) {
		this.owner = owner;
		this.from = from;
		this.status = status;
		this.uiHandler = uiHandler;
		this.statusView = statusView;
		this.context = context;
		this.thread = thread;
	}

	@Override
	public void run() {
		final boolean enabled = status != 4;
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				statusView.setEnabled(enabled);
			}
		});
		thread.quit();
	}
}
