package com.lenovo.gamecenter.phone.home.widget;

/**
 * Pass info to the listener.
 * */
public class ActionInfo {
	/**
	 * MoreClickListener2 sets only actionId, so label can be null.
	 */
	public String label;
	public int actionId;
}
