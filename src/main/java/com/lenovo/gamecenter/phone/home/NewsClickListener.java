/*
 * Callback that the news adapter calls when a news row is touched.
 */
package com.lenovo.gamecenter.phone.home;

public interface NewsClickListener {
	void onMoreClick();
}
