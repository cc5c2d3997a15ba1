/*
 * Pairs a GameListBasicInfo with a GameGiftListInfo, which holds the AppGifInfo list.
 */
package com.lenovo.gamecenter.platform.parsejson.model.details;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;

public class GameGiftList extends BaseInfo {

	public GameListBasicInfo gameGiftBasicInfo;
	public GameGiftListInfo gameGiftListInfo;

}
