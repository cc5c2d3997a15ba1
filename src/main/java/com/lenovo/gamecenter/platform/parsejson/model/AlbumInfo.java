/*
 * One album in AlbumCategory's list. fastjson binds each property through its setter from the JSON
 * key of the same name. date is a long, while AlbumItemInfo carries showDate as a string.
 * appNumber stays 0 when its key is absent.
 */
package com.lenovo.gamecenter.platform.parsejson.model;

public class AlbumInfo extends BaseInfo {

	private String id;
	private String name;
	private String icon;
	private String banner;
	private String remark;
	private long date;
	private int appNumber;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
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

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public int getAppNumber() {
		return appNumber;
	}

	public void setAppNumber(int appNumber) {
		this.appNumber = appNumber;
	}

}
