/*
 * One strategy entry with an id, a title, a long time and a url.
 */
package com.lenovo.gamecenter.platform.parsejson.model.details;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;

public class GameStrategyInfo extends BaseInfo {

	public String id;
	public String title;
	public long time;
	public String url;

}
