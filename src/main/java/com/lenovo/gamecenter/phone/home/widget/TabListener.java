package com.lenovo.gamecenter.phone.home.widget;

/**
 * Listener notified when the selected tab changes.
 * */

public interface TabListener {
	/**
	 * b is true when a tab other than the first is selected; HotToysWidget passes false on
	 * refresh.
	 */
	void onFirstTabChanged(boolean b);
}
