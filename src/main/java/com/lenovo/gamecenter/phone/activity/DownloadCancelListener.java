package com.lenovo.gamecenter.phone.activity;

import android.app.Activity;
import android.view.View;

import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

/**
 * "Cancel" on the mobile-network prompt: nothing is downloaded; a caller waiting for a result
 * (type 1) gets RESULT_CANCELED.
 */
class DownloadCancelListener implements View.OnClickListener {

	final DownloadBy3GDialogActivity activity;
	final AnalyticsTracker tracker;

	DownloadCancelListener(DownloadBy3GDialogActivity activity, AnalyticsTracker tracker) {
		this.activity = activity;
		this.tracker = tracker;
	}

	@Override
	public void onClick(View v) {
		if (activity.downloadType == 1) {
			activity.setResult(Activity.RESULT_CANCELED);
		}
		tracker.trackEvent("Download", "MobileDownloadCancel", null, (int) AppUtil.getCurrentMills());
		activity.finish();
	}
}
