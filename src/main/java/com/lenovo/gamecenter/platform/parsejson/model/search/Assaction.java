/*
 * Holds a keyword string and a list of strings, each read and written through a plain getter and
 * setter, with no checks or copies.
 */
package com.lenovo.gamecenter.platform.parsejson.model.search;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;
import java.util.List;

public class Assaction extends BaseInfo {

	private String keyword;
	private List<String> datalist;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public List<String> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<String> datalist) {
		this.datalist = datalist;
	}

}
