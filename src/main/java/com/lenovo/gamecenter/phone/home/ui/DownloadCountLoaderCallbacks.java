package com.lenovo.gamecenter.phone.home.ui;

/** The count of running, waiting and paused downloads goes to the download button's badge. */
class DownloadCountLoaderCallbacks extends CountLoaderCallbacks {

	DownloadCountLoaderCallbacks(HomeActivity activity) {
		super(activity);
	}

	@Override
	void onCount(int count) {
		activity.setTabBadgeCount(count);
	}
}
