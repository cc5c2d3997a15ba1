/*
 * Wraps a list of SearchHotwordItemInfo entries, stored as given by setDatalist without a copy.
 */
package com.lenovo.gamecenter.platform.parsejson.model;

import java.util.List;

public class SearchHotwordItem extends BaseInfo {

	private List<SearchHotwordItemInfo> datalist;

	public void setDatalist(List<SearchHotwordItemInfo> datalist) {
		this.datalist = datalist;
	}

}
