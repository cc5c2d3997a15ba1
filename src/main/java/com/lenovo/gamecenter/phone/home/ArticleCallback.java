package com.lenovo.gamecenter.phone.home;

/**
 * Told when a row of an ArticleAdapter is touched.
 */
public interface ArticleCallback {
	void onTouch();
}
