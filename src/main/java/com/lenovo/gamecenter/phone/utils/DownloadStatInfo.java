package com.lenovo.gamecenter.phone.utils;

/**
 * Statistics labels of a download button: the page it sits on, the source and category of its
 * list, and the event's extra label.
 */
public class DownloadStatInfo {
	public String sourceName;
	public String pageName;
	public String categoryName;
	public String extra;
	public String expChannel;
}
