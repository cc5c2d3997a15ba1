/*
 * Opens the large-games list screen from the section's more action and records an analytics event
 * for the tap.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

class MoreClickListener implements View.OnClickListener {
    final LargeAppsWidget owner;

    MoreClickListener(LargeAppsWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Context appContext = GameWorld.getApplication()
                .getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK is needed because the start uses the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.lenovo.gamecenter.action_HOME_LARGE_LIST");
        // Restricting the intent to the app's own package keeps the custom action from resolving
        // to another app.
        intent.setPackage(AppUtil.getOwnPkgname(appContext));
        intent.putExtra("key_category_name",
                "FirstPage");
        appContext.startActivity(intent);
        /*统计-首页大作专区点击更多*/
        AnalyticsTracker.getInstance().trackEvent("FirstPage", "FirstPage_BigMore", "BigListEnter", 0);
    }
    
}
