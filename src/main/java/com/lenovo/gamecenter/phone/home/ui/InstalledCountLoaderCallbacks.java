package com.lenovo.gamecenter.phone.home.ui;

/** The count of upgradable installed games goes to the main badge. */
class InstalledCountLoaderCallbacks extends CountLoaderCallbacks {

	InstalledCountLoaderCallbacks(HomeActivity activity) {
		super(activity);
	}

	@Override
	void onCount(int count) {
		activity.setMainBadgeCount(count);
	}
}
