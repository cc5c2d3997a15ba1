/*
 * One entry of CategoryCommon's list. fastjson fills its four string properties through the
 * setters from the keys id, name, icon and remark, and an absent key leaves its field null.
 */
package com.lenovo.gamecenter.platform.parsejson.model;

public class CategoryCommonInfo extends BaseInfo {

	private String id;
	private String name;
	private String icon;
	private String remark;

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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
