package com.lenovo.gamecenter.platform.parsejson.model;

import java.util.List;

public class AlbumItem extends BaseInfo {

	private int allcount;
	private AlbumItemInfo category;
	private List<GameItem> datalist;

	public int getAllcount() {
		return allcount;
	}

	public void setAllcount(int allcount) {
		this.allcount = allcount;
	}

	public AlbumItemInfo getCategory() {
		return category;
	}

	public void setCategory(AlbumItemInfo category) {
		this.category = category;
	}

	public List<GameItem> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<GameItem> datalist) {
		this.datalist = datalist;
	}

}
