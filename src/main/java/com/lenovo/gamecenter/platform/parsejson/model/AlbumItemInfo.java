/*
 * The header of an album's game page: name, banner, remark and showDate, all as strings set by
 * fastjson through the setters. AlbumItem holds it as its category.
 */
package com.lenovo.gamecenter.platform.parsejson.model;

public class AlbumItemInfo extends BaseInfo {

	private String name;
	private String banner;
	private String remark;
	private String showDate;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getShowDate() {
		return showDate;
	}

	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}

}
