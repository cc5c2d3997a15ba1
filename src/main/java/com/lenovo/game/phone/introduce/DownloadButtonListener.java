/*
 * Handles the two buttons of OneKeyDownloadActivity. The download button logs analytics, drops
 * already installed games from the activity's selected tasks, then runs a mobile-network check and
 * a first-download prompt before queuing the remaining games and opening the main screen. The
 * cancel button logs a cancel event, clears launchMainOnFinish and finishes the activity. The
 * listener reads and writes the activity's selectedTasks, totalSize and launchMainOnFinish
 * directly, so the activity must have filled them before a click arrives.
 */
package com.lenovo.game.phone.introduce;

import android.util.Log;
import android.view.View;

import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Iterator;

class DownloadButtonListener implements android.view.View.OnClickListener {

    final OneKeyDownloadActivity activity;

    DownloadButtonListener(OneKeyDownloadActivity argListener) {
        activity = argListener;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(activity.downloadButton)) {
            Log.d("TAG", (new StringBuilder()).append("on click mSelectedGames.size() =").append(activity.selectedTasks.size()).toString());
            activity.launchMainOnFinish = true;
            
            
            AnalyticsTracker analytics = AnalyticsTracker.getInstance();
            analytics.trackEvent("OneKeyDownload", "OneKeyDownloadClick", null,
                        (int) AppUtil.getCurrentMills());
            // Installed games are collected during the loop and removed only after it, because
            // removing from selectedTasks while the loop iterates over it could invalidate the
            // iterator.
            ArrayList<GameInfo2> installedGamesTemp = new ArrayList<GameInfo2>();
            long packageSize = 0;
            for (Iterator<GameInfo2> it2 = activity.selectedTasks.iterator(); it2.hasNext();) {
                GameInfo2 gameInfo = it2.next();
                if (AppUtil.isPackageInstall(activity, gameInfo.packageName)) {
                    installedGamesTemp.add(gameInfo);
                }
                analytics.trackEvent("OneKeyDownload",
                        "OneKeyDownloadPackages", gameInfo.packageName,
                        (int) AppUtil.getCurrentMills());
                // packageSize sums every selected game, installed or not, and is only reported to
                // analytics; the size the checks below use is activity.totalSize.
                packageSize += gameInfo.size;
            }

            analytics.trackEvent("OneKeyDownload", "OneKeyDownloadPackagesTotalSize",
                    String.valueOf(packageSize),
                    (int) AppUtil.getCurrentMills());
            // already installed games are not downloaded again
            if (installedGamesTemp.size() > 0) {
                for (GameInfo2 briefGame2 : installedGamesTemp) {
                    // The size is subtracted only when remove reports that an entry was removed,
                    // which keeps totalSize in step with selectedTasks.
                    if (activity.selectedTasks.remove(briefGame2)) {
                        activity.totalSize -= briefGame2.size;
                    }
                }
            }
            // totalSize is reset when nothing remains. Sizes of removed installed games have
            // already been subtracted above.
            if (activity.selectedTasks.size() == 0) {
                activity.totalSize = 0;
            }
            int nResult = UiUtils.checkMobileDownloadForResult(
                    activity, activity.downloadRequestCode, activity.totalSize);
            android.util.Log.i("OneKeyDownloadActivity", (new StringBuilder()).append(" nResult=").append(nResult).toString());
            // If the mobile check returns 1, the first-download prompt follows: 1 queues the tasks
            // and then leaves, 0 leaves without queuing, and any other value keeps the activity
            // open. A mobile-check result of 2 keeps the activity open and does nothing; any other
            // value opens the main screen and finishes.
            if (nResult == 1) {
                nResult = UiUtils.checkFirstDownloadPrompt(
                        activity, activity.dialogRequestCode,
                        activity.totalSize);
                if (nResult == 1) {
                    activity.addSelectedTasks();
                    activity.startMainActivity();
                    activity.finish();
                } else if (nResult == 0) {
                    activity.startMainActivity();
                    activity.finish();
                }
            } else if (nResult == 2) {

            } else {
                activity.startMainActivity();
                activity.finish();
            }
        } else if (v.equals(activity.cancelButton)) {
            AnalyticsTracker analytics = AnalyticsTracker.getInstance();
            analytics.trackEvent("OneKeyDownload", "OneKeyDownloadCancel", null,
                                (int) AppUtil.getCurrentMills());
            activity.launchMainOnFinish = false;
            activity.finish();
        }
            
    }
}
