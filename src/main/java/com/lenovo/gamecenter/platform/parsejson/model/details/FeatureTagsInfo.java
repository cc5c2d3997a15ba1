/*
 * Holds a tag string and a color string as public fields.
 */
package com.lenovo.gamecenter.platform.parsejson.model.details;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;

public class FeatureTagsInfo extends BaseInfo {

	public String tag;
	public String color;

}
