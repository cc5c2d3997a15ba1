/*
 * A page of a game list: allcount and endpage as ints, plus the GameItem entries in datalist.
 * AlbumItem extends it and adds the album header.
 */
package com.lenovo.gamecenter.platform.parsejson.model;

import java.util.List;

public class CategoryItem extends BaseInfo {

	private int allcount;
	private int endpage;
	private List<GameItem> datalist;

	public int getAllcount() {
		return allcount;
	}

	public void setAllcount(int allcount) {
		this.allcount = allcount;
	}

	public int getEndpage() {
		return endpage;
	}

	public void setEndpage(int endpage) {
		this.endpage = endpage;
	}

	public List<GameItem> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<GameItem> datalist) {
		this.datalist = datalist;
	}

}
