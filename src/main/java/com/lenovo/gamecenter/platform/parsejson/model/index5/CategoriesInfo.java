/*
 * One category, described by an AlbumsInfo, together with the GameItem list that belongs to it.
 */
package com.lenovo.gamecenter.platform.parsejson.model.index5;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;
import java.util.ArrayList;

public class CategoriesInfo extends BaseInfo {

	public AlbumsInfo category;
	public ArrayList<GameItem> appList;

}
