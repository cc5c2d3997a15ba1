package com.lenovo.gamecenter.phone.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

/**
 * Click on the extra card row. It saves location 2 before closeDialog, because finish() reads that
 * key to pick which free size to check; the row's label names the storage in the event.
 */
class ExtraStorageListener implements View.OnClickListener
{

	final SelectSdcardDialogActivity activity;
	final AnalyticsTracker statistics;
	final TextView label;

	ExtraStorageListener(SelectSdcardDialogActivity activity, AnalyticsTracker statistics, TextView label)
	{
		this.activity = activity;
		this.statistics = statistics;
		this.label = label;
	}

	@Override
	public void onClick(View view)
	{
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putInt("key_download_location", 2);
		editor.commit();
		statistics.setParameter(1, "sd_card_name", label.getText().toString());
		statistics.trackEvent("SdCardSelect", "sdcard_select", null, (int) AppUtil.getCurrentMills());
		activity.closeDialog();
	}
}
