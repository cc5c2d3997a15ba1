package com.lenovo.gamecenter.phone.home.widget;

/**
 * Listener used to handle invoke apps action.
 * */

public interface ActionListener {
	/**
	 * Each call receives a newly created ActionInfo.
	 */
	void onAction(ActionInfo info);
}
