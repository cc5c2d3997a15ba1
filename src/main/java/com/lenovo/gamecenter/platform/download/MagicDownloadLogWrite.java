package com.lenovo.gamecenter.platform.download;

import android.util.Log;

/**
 * The download log of one component: each line goes to the system log under the component's name,
 * prefixed with the writer's own tag.
 */
public class MagicDownloadLogWrite {

	private final String mOwner;

	public MagicDownloadLogWrite(String owner) {
		mOwner = owner;
	}

	public void write(String tag, String message) {
		Log.i(tag, mOwner + ": " + message);
	}
}
