package com.lenovo.gamecenter.phone.activity;

import android.os.Bundle;

import com.lenovo.gamecenter.platform.GameWorld$MessageListener;

/**
 * Hands the game center's messages to the screen while it is started.
 */
class GameMessageListener implements GameWorld$MessageListener {

	final BaseMenuFragmentActivity activity;

	GameMessageListener(BaseMenuFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageReceived(int key, Bundle data) {
		activity.onGameMessage(key, data);
	}
}
