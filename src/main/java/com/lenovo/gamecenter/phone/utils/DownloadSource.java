package com.lenovo.gamecenter.phone.utils;

/**
 * Where a download was started: the page name, the 0-based list position and an optional
 * channel that, when set, is reported in place of the page name.
 */
public class DownloadSource {
	public String from;
	public int position;
	public String expChannel;
}
