/*
 * A plain holder of five strings (type, content, content2, display name and url), each read and
 * written through its own getter and setter with no checks.
 */
package com.lenovo.gamecenter.platform.parsejson.model;

public class SearchResultLess extends BaseInfo {

	/**
	 * Every field starts as null until its setter runs, and the getters return the values exactly
	 * as stored.
	 */
	private String type;
	private String content;
	private String content2;
	private String displayName;
	private String url;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent2() {
		return content2;
	}

	public void setContent2(String content2) {
		this.content2 = content2;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
