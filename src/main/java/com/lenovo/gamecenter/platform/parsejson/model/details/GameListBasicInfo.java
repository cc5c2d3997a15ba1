/*
 * Basic facts about one game: its category, icon, name and size, and its version as both code and
 * name.
 */
package com.lenovo.gamecenter.platform.parsejson.model.details;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;

public class GameListBasicInfo extends BaseInfo {

	public String gameCategory;
	public String gameIcon;
	public String gameName;
	public long gameSize;
	public int gameVersionCode;
	public String gameVersionName;

}
