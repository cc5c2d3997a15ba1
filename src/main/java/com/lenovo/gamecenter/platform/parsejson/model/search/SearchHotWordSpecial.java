/*
 * Holds the list of HotWord entries, stored and returned as given by its setter and getter.
 */
package com.lenovo.gamecenter.platform.parsejson.model.search;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;
import java.util.List;

public class SearchHotWordSpecial extends BaseInfo {

	private List<HotWord> hotWordList;

	public List<HotWord> getHotWordList() {
		return hotWordList;
	}

	public void setHotWordList(List<HotWord> hotWordList) {
		this.hotWordList = hotWordList;
	}

}
