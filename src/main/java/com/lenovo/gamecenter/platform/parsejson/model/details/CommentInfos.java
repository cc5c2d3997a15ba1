/*
 * Wraps one CommentData under a data field, the outer level around a page of comments.
 */
package com.lenovo.gamecenter.platform.parsejson.model.details;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;

public class CommentInfos extends BaseInfo {

	private CommentData data;

	public CommentData getData() {
		return data;
	}

	public void setData(CommentData data) {
		this.data = data;
	}

}
