/*
 * Wraps a single CommentInfo, the element type of CommentData's list of comments.
 */
package com.lenovo.gamecenter.platform.parsejson.model.details;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;

public class CommentInfoBag extends BaseInfo {

	private CommentInfo comment;

	public CommentInfo getComment() {
		return comment;
	}

	public void setComment(CommentInfo comment) {
		this.comment = comment;
	}

}
