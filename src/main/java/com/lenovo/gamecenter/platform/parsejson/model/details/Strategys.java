/*
 * Holds a list of Strategy entries behind a getter and a setter; the list is stored and returned
 * as is, with no copy.
 */
package com.lenovo.gamecenter.platform.parsejson.model.details;

import com.lenovo.gamecenter.platform.model.Strategy;
import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;
import java.util.List;

public class Strategys extends BaseInfo {

	private List<Strategy> datalist;

	public List<Strategy> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<Strategy> datalist) {
		this.datalist = datalist;
	}

}
