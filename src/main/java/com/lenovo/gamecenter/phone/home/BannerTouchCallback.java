package com.lenovo.gamecenter.phone.home;

/**
 * Told when a banner of a BannerAdapter is touched.
 */
public interface BannerTouchCallback {
	void onTouch();
}
