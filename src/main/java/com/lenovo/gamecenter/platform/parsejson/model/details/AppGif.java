/*
 * Holds a list of AppGifInfo entries in a public field that setDatalist also writes.
 */
package com.lenovo.gamecenter.platform.parsejson.model.details;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;
import java.util.List;

public class AppGif extends BaseInfo {

	public List<AppGifInfo> datalist;

	public void setDatalist(List<AppGifInfo> datalist) {
		this.datalist = datalist;
	}

}
