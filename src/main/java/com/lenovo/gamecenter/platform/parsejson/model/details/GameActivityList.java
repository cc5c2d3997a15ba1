/*
 * Pairs a GameListBasicInfo with a list of GameActivity entries, both as public fields.
 */
package com.lenovo.gamecenter.platform.parsejson.model.details;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;
import java.util.List;

public class GameActivityList extends BaseInfo {

	public GameListBasicInfo gameGiftBasicInfo;
	public List<GameActivity> datalist;

}
