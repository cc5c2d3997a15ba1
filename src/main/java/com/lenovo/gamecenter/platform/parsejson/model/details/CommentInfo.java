/*
 * Holds one comment's id, text and author, built from a JSONObject by createFromJsonObject.
 */
package com.lenovo.gamecenter.platform.parsejson.model.details;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;

import org.json.JSONObject;

public class CommentInfo extends BaseInfo {

	public String id;
	public String content;
	/** The name of who wrote the comment. */
	public String user;

	/**
	 * Uses optString, so a missing key gives a default value instead of an exception; a null json
	 * argument fails on the first read.
	 */
	public static CommentInfo createFromJsonObject(JSONObject json) {
		CommentInfo info = new CommentInfo();
		info.id = json.optString("id");
		info.content = json.optString("content");
		info.user = json.optString("user");
		return info;
	}

}
