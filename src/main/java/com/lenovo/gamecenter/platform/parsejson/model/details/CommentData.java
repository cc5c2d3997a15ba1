package com.lenovo.gamecenter.platform.parsejson.model.details;

import com.alibaba.fastjson.annotation.JSONField;
import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;

import java.util.List;

/**
 * The "data" part of a comment page: the page's comments and the server's total.
 */
public class CommentData extends BaseInfo {

	@JSONField(name = "totalCount")
	public int mTotalCount;

	private List<CommentInfoBag> datalist;

	public List<CommentInfoBag> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<CommentInfoBag> datalist) {
		this.datalist = datalist;
	}

}
