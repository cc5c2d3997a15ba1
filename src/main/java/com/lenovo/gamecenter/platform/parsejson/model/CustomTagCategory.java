/*
 * Carries the customTagCategory list, the followable tags as CustomTagCategoryInfo entries, which
 * fastjson fills through the setter.
 */
package com.lenovo.gamecenter.platform.parsejson.model;

import java.util.List;

public class CustomTagCategory extends BaseInfo {

	private List<CustomTagCategoryInfo> customTagCategory;

	public List<CustomTagCategoryInfo> getCustomTagCategory() {
		return customTagCategory;
	}

	public void setCustomTagCategory(List<CustomTagCategoryInfo> customTagCategory) {
		this.customTagCategory = customTagCategory;
	}

}
