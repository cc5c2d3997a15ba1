/*
 * Handles a click on the internal-storage row of the storage dialog. It saves location 0 under
 * key_download_location, records a SdCardSelect analytics event that names internal storage, and
 * then closes the dialog.
 */
package com.lenovo.gamecenter.phone.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

class InternalStorageListener implements View.OnClickListener
{
	
	final SelectSdcardDialogActivity activity;
	final AnalyticsTracker statistics;
	
    InternalStorageListener ( SelectSdcardDialogActivity activity , AnalyticsTracker statistics)
    {
        super();
        this.activity = activity;
        this.statistics = statistics;
    }

    @Override
 	public void onClick(View view)
	{
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putInt("key_download_location", 0);
		// The commit has to happen before closeDialog, because the finish step that closeDialog
		// triggers reads this saved location for its free-space check.
		editor.commit();
		statistics.setParameter(1, "sd_card_name", activity.getResources().getString(R.string.internal_storage));
		statistics.trackEvent("SdCardSelect", "sdcard_select", null, (int) AppUtil.getCurrentMills());
		activity.closeDialog();
	}
}
