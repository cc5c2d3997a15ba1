package com.lenovo.gamecenter.phone.mygame.ui;

import android.os.Handler;
import android.os.Message;

/**
 * The guess list's handler: Integer.MAX_VALUE - 2 (a pull on the list) ends the pull with the
 * "no more data" hint, Integer.MAX_VALUE - 1 (back on the screen) reads every game's state again,
 * and package and download events (key_package_name) refresh that game's row.
 */
class GuessMessageHandler extends Handler {
	final MyGuessActivity activity;

	GuessMessageHandler(MyGuessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case Integer.MAX_VALUE - 2:
			activity.onRefreshFailed();
			break;
		case Integer.MAX_VALUE - 1:
			activity.refreshDownloadState();
			break;
		case 125:
		case 128:
		case 129:
		case 154:
		case 156:
		case 157:
		case 158:
		case 159:
		case 160:
		case 161:
		case 164:
			String packageName = msg.getData().getString("key_package_name");
			if (packageName != null) {
				activity.refreshGame(packageName);
			}
			break;
		default:
			super.handleMessage(msg);
		}
	}
}
