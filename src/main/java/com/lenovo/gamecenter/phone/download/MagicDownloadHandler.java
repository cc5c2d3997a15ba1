package com.lenovo.gamecenter.phone.download;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1, posted once the views exist and on every resume, applies the magic download setting.
 */
class MagicDownloadHandler extends Handler {
	final MagicDownloadFragment fragment;

	MagicDownloadHandler(MagicDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			fragment.handleMagicDownload();
		}
	}
}
