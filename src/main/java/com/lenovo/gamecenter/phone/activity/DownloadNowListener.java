package com.lenovo.gamecenter.phone.activity;

import android.app.Activity;
import android.view.View;

import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

/**
 * "Download now" on the mobile-network prompt: the download goes ahead over the mobile network
 * (network flag 1). A new download (type 0) passes through the storage picker on the first
 * download, a check for a result (type 1) answers RESULT_OK, a paused one (type 2) resumes.
 */
class DownloadNowListener implements View.OnClickListener {

	final DownloadBy3GDialogActivity activity;
	final AnalyticsTracker tracker;

	DownloadNowListener(DownloadBy3GDialogActivity activity, AnalyticsTracker tracker) {
		this.activity = activity;
		this.tracker = tracker;
	}

	@Override
	public void onClick(View v) {
		if (activity.downloadType == 0) {
			if (!activity.showSdCardSelector(1)) {
				activity.startDownload(1);
			}
		} else if (activity.downloadType == 1) {
			activity.setResult(Activity.RESULT_OK);
		} else {
			activity.resumeDownload(1);
		}
		tracker.trackEvent("Download", "MobileDownloadNow", null, (int) AppUtil.getCurrentMills());
		activity.finish();
	}
}
