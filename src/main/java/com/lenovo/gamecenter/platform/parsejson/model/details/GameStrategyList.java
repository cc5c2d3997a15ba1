/*
 * Pairs a GameListBasicInfo with a list of named GameStrategyListInfo groups of strategies.
 */
package com.lenovo.gamecenter.platform.parsejson.model.details;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;
import java.util.List;

public class GameStrategyList extends BaseInfo {

	public GameListBasicInfo gameGiftBasicInfo;
	public List<GameStrategyListInfo> datalist;

}
