/*
 * Carries the categoryCommon list of a server answer. Each entry has an id, name, icon and remark.
 */
package com.lenovo.gamecenter.platform.parsejson.model;

import java.util.List;

public class CategoryCommon extends BaseInfo {

	private List<CategoryCommonInfo> categoryCommon;

	public List<CategoryCommonInfo> getCategoryCommon() {
		return categoryCommon;
	}

	public void setCategoryCommon(List<CategoryCommonInfo> categoryCommon) {
		this.categoryCommon = categoryCommon;
	}

}
