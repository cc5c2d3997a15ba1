package com.lenovo.gamecenter.phone.home.widget;

/**
 * Custom listener used to listen for module height change.
 * */

public interface HeightListener {
	/**
	 * Takes no arguments; the listener reads the new height from the module.
	 */
	void onHeightChanged();
}
