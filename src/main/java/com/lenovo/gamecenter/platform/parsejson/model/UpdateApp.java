/*
 * Holds a list of strings, set through setDatalist and stored as given.
 */
package com.lenovo.gamecenter.platform.parsejson.model;

import java.util.List;

public class UpdateApp extends BaseInfo {

	private List<String> datalist;

	public void setDatalist(List<String> datalist) {
		this.datalist = datalist;
	}

}
