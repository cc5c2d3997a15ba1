package com.lenovo.gamecenter.phone.download;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 shows the loading view; hideLoadingView drops it when loading ends first.
 */
class DownloadFragmentHandler extends Handler {
	final DownloadListFragment fragment;

	DownloadFragmentHandler(DownloadListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			fragment.showLoadingView();
		}
	}
}
