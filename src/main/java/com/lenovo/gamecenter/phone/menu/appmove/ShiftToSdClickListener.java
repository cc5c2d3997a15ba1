/*
 * Handles the internal page's move button. It logs an analytics event with the number of selected
 * apps, then passes selectedInternal, the flag value 2 and galdevioPackageManager to the
 * activity's movePackages.
 */
package com.lenovo.gamecenter.phone.menu.appmove;

import android.view.View;

import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

class ShiftToSdClickListener implements View.OnClickListener {

    final GWAppsMoveActivity activity;

    ShiftToSdClickListener(GWAppsMoveActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
               	AnalyticsTracker.getInstance().trackEvent("GameMngr", "GameShift2SD", String.valueOf(activity.selectedInternal.size()), (int) AppUtil.getCurrentMills()); 
                activity.movePackages(activity.selectedInternal, 2, 
                    activity.galdevioPackageManager);
                
    }
}
