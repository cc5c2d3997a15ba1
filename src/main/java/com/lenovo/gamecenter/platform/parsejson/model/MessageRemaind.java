/*
 * Keeps a server answer's resultList as a generic fastjson JSONObject, set through setResultList.
 */
package com.lenovo.gamecenter.platform.parsejson.model;

import com.alibaba.fastjson.JSONObject;

public class MessageRemaind extends BaseInfo {

	private JSONObject resultList;

	public void setResultList(JSONObject resultList) {
		this.resultList = resultList;
	}

}
