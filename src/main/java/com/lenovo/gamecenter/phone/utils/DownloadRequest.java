package com.lenovo.gamecenter.phone.utils;

import com.lenovo.gamecenter.platform.model.Game;

/**
 * One download asked for by a screen: the game and where the request came from.
 */
public class DownloadRequest {
	public Game game;
	public DownloadSource source;
}
