/*
 * Holds AppGifInfo entries plus a giftCount kept apart from the list's size.
 */
package com.lenovo.gamecenter.platform.parsejson.model.details;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;
import java.util.List;

public class GameGiftListInfo extends BaseInfo {

	public List<AppGifInfo> datalist;
	public int giftCount;

}
