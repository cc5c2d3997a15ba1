/*
 * Carries the categorySpecial list of a server answer. Each entry holds only an id and a name.
 */
package com.lenovo.gamecenter.platform.parsejson.model;

import java.util.List;

public class CategorySpecial extends BaseInfo {

	private List<CategorySpecialInfo> categorySpecial;

	public List<CategorySpecialInfo> getCategorySpecial() {
		return categorySpecial;
	}

	public void setCategorySpecial(List<CategorySpecialInfo> categorySpecial) {
		this.categorySpecial = categorySpecial;
	}

}
