/*
 * Carries a status string and a message string as public fields.
 */
package com.lenovo.gamecenter.platform.parsejson.model.details;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;

public class SaveResult extends BaseInfo {

	public String status;
	public String message;

}
