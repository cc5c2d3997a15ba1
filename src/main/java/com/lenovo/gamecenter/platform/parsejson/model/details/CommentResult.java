/*
 * Carries a success flag and a message string as public fields.
 */
package com.lenovo.gamecenter.platform.parsejson.model.details;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;

public class CommentResult extends BaseInfo {

	public boolean success;
	public String message;

}
