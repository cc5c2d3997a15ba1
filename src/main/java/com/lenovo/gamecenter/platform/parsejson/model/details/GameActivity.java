/*
 * One activity entry: a title, a url and a long begin time.
 */
package com.lenovo.gamecenter.platform.parsejson.model.details;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;

public class GameActivity extends BaseInfo {

	public String title;
	public long beginTime;
	public String url;

}
