/*
 * Each toggle is written to the activity's preferences at once; commit() saves synchronously on
 * the calling thread, so the value is stored before the next toggle.
 */
package com.lenovo.gamecenter.phone.menu.appaccelerate;

import android.widget.CompoundButton;

/**
 * Stores whether memory is freed before a game starts ("key_release_memory").
 */
class ReleaseMemoryCheckListener implements CompoundButton.OnCheckedChangeListener {
	final AppAccelerateActivity activity;

	ReleaseMemoryCheckListener(AppAccelerateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.prefs.edit().putBoolean("key_release_memory", isChecked).commit();
	}
}
