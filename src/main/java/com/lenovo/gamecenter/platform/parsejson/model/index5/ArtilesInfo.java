/*
 * Holds three strings: an image, a url and pns.
 */
package com.lenovo.gamecenter.platform.parsejson.model.index5;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;

public class ArtilesInfo extends BaseInfo {

	public String image;
	public String url;
	public String pns;

}
