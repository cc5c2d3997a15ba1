package com.lenovo.gamecenter.phone.home.ui;

/**
 * Told when the icon that flies to the download button lands; does nothing unless overridden.
 */
public class FlyEndCallback {

	public void onFlyEnd() {
	}
}
