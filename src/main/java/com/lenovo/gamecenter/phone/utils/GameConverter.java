package com.lenovo.gamecenter.phone.utils;

import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;

/**
 * Turns a game of a server answer into the app's Game; a search hit (SearchGameItemInfo) is such
 * a game, and its own extra fields are copied by the caller.
 */
public class GameConverter {

	private static GameConverter instance;

	public static synchronized GameConverter getInstance() {
		if (instance == null) {
			instance = new GameConverter();
		}
		return instance;
	}

	public Game toGame(GameItem item) {
		return UiUtils.toGame(item);
	}
}
