/*
 * A named group of GameStrategyInfo entries; GameStrategyList holds a list of these.
 */
package com.lenovo.gamecenter.platform.parsejson.model.details;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;
import java.util.List;

public class GameStrategyListInfo extends BaseInfo {

	public String name;
	public List<GameStrategyInfo> datalist;

}
