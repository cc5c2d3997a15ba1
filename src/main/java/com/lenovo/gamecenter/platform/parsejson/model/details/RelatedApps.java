/*
 * Holds a list of GameItem entries; the field is public and is also reachable through the getter
 * and setter, which store and return it unchanged.
 */
package com.lenovo.gamecenter.platform.parsejson.model.details;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;
import java.util.List;

public class RelatedApps extends BaseInfo {

	public List<GameItem> datalist;

	public List<GameItem> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<GameItem> datalist) {
		this.datalist = datalist;
	}

}
