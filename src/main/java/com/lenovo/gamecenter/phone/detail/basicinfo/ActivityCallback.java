package com.lenovo.gamecenter.phone.detail.basicinfo;

/**
 * What the detail header asks of the screen that shows it. Each screen handles only the requests
 * it cares about; the others do nothing.
 */
public interface ActivityCallback {

	/** The game is about to be launched from the header's play button. */
	default void onPlayRequested() {
	}

	/** The header's close request. */
	default void finish() {
	}

	default void onDismiss() {
	}

	default void onRefresh() {
	}

	/** The header's back request. */
	default void onBack() {
	}
}
