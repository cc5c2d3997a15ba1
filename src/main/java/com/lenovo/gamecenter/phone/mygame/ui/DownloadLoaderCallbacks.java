package com.lenovo.gamecenter.phone.mygame.ui;

/**
 * Counts the running and paused downloads (query from the args) and shows the count on tab 1.
 */
class DownloadLoaderCallbacks extends InstalledLoaderCallbacks {

	DownloadLoaderCallbacks(MyGameInstalledActivity activity) {
		super(activity, 1);
	}
}
