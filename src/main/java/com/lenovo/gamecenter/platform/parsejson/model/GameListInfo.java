/*
 * Pairs a GameItem under the key app with the strings avgUserTime and avgUserDuration. Callers
 * read them through getavgUserTime and getavgUserDuration.
 */
package com.lenovo.gamecenter.platform.parsejson.model;

public class GameListInfo extends BaseInfo {

	private GameItem app;
	private String avgUserTime;
	private String avgUserDuration;

	public GameItem getApp() {
		return app;
	}

	public void setApp(GameItem app) {
		this.app = app;
	}

	public String getavgUserTime() {
		return avgUserTime;
	}

	public void setAvgUserTime(String avgUserTime) {
		this.avgUserTime = avgUserTime;
	}

	public String getavgUserDuration() {
		return avgUserDuration;
	}

	public void setAvgUserDuration(String avgUserDuration) {
		this.avgUserDuration = avgUserDuration;
	}

}
