/*
 * One news entry: title, content, image, url, pns and a publish date kept as a string.
 */
package com.lenovo.gamecenter.platform.parsejson.model.index5;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;

public class NewsInfo extends BaseInfo {

	public String title;
	public String content;
	public String publishDate;
	public String image;
	public String url;
	public String pns;

}
