package com.lenovo.gamecenter.phone.detail.basicinfo;

/**
 * Actions of the detail header: the share button (which books a warm-up game instead) and the
 * favorite button, which passes the current favorite state (0 not favorite, 1 favorite).
 */
public interface DetailActionCallback {

	void onShare();

	void onFavorite(int state);
}
