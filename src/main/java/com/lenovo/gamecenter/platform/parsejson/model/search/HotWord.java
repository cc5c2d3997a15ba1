/*
 * A single hot word name; SearchHotWordSpecial keeps a list of these.
 */
package com.lenovo.gamecenter.platform.parsejson.model.search;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;

public class HotWord extends BaseInfo {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
