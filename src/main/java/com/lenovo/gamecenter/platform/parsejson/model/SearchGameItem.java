/*
 * A page of search results: allcount, a suggest string, resultless entries as SearchResultLess,
 * and the hits in datalist as SearchGameItemInfo. resultless is declared as ArrayList and datalist
 * as List. fastjson fills each one through its setter and leaves absent keys null or 0.
 */
package com.lenovo.gamecenter.platform.parsejson.model;

import java.util.ArrayList;
import java.util.List;

public class SearchGameItem extends BaseInfo {

	private int allcount;
	private String suggest;
	private ArrayList<SearchResultLess> resultless;
	private List<SearchGameItemInfo> datalist;

	public int getAllcount() {
		return allcount;
	}

	public void setAllcount(int allcount) {
		this.allcount = allcount;
	}

	public String getSuggest() {
		return suggest;
	}

	public void setSuggest(String suggest) {
		this.suggest = suggest;
	}

	public ArrayList<SearchResultLess> getResultless() {
		return resultless;
	}

	public void setResultless(ArrayList<SearchResultLess> resultless) {
		this.resultless = resultless;
	}

	public List<SearchGameItemInfo> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<SearchGameItemInfo> datalist) {
		this.datalist = datalist;
	}

}
