package com.lenovo.gamecenter.phone.home;

/** Told when the "more" entry of a home game list is chosen. */
public interface HomeGameWidgetCallback {
	void onMoreClick();
}
