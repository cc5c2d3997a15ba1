/*
 * One featured GameItem together with a list of affiliated GameItem entries that go with it.
 */
package com.lenovo.gamecenter.platform.parsejson.model.index5;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;
import java.util.List;

public class UserEssentialsInfo extends BaseInfo {

	public GameItem app;
	public List<GameItem> affiliateApps;

}
