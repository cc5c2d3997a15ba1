/*
 * One listener serves both picker buttons and tells them apart by comparing the clicked view with
 * okButton.
 */
package com.lenovo.gamecenter.phone.menu.appaccelerate;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * OK hands the picked packages back under EXTRA_PACKAGENAME; cancel closes the picker.
 */
class ShortcutClickListener implements View.OnClickListener {
	final AddShortcutItemActivity activity;

	ShortcutClickListener(AddShortcutItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any other view finishes without setResult, so the caller gets the default
		// RESULT_CANCELED and no package list.
		if (v == activity.okButton) {
			Intent data = new Intent();
			data.putStringArrayListExtra("EXTRA_PACKAGENAME", activity.selectedPackages);
			activity.setResult(Activity.RESULT_OK, data);
		}
		activity.finish();
	}
}
