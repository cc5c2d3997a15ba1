/*
 * Pairs a list of GameListInfo entries with an int count; the count is stored apart from the list
 * and is not derived from the list's size.
 */
package com.lenovo.gamecenter.platform.parsejson.model;

import java.util.List;

public class SpecialCategoryItem extends BaseInfo {

	private int allcount;
	private List<GameListInfo> datalist;

	public int getAllcount() {
		return allcount;
	}

	public void setAllcount(int allcount) {
		this.allcount = allcount;
	}

	public List<GameListInfo> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<GameListInfo> datalist) {
		this.datalist = datalist;
	}

}
