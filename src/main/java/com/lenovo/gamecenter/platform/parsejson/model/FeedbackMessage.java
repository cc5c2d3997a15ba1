/*
 * Holds a feedback answer's resultList of FeedbackMessageInfo entries, which fastjson sets through
 * setResultList.
 */
package com.lenovo.gamecenter.platform.parsejson.model;

import java.util.List;

public class FeedbackMessage extends BaseInfo {

	private List<FeedbackMessageInfo> resultList;

	public void setResultList(List<FeedbackMessageInfo> resultList) {
		this.resultList = resultList;
	}

}
