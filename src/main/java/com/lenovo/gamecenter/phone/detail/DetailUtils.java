/*
 * Turns a tap on a game's detail-page action button into the matching download, pause, resume,
 * install or play step, and keeps a progress bar in step with the game's status.
 * handleDownloadAction reads GameBasicInfo.getStatus() and calls DownloadManager, UiUtils or
 * AppUtil for that status. It then writes pending and downloadInfo.mStatus back onto the same
 * GameBasicInfo object. updateProgress reads that status and the download percentage to drive a
 * MyProgressBar. Callers reach the methods through getInstance, which creates one instance on its
 * first call.
 */
package com.lenovo.gamecenter.phone.detail;

import com.lenovo.gamecenter.phone.R;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.lenovo.gamecenter.phone.custom.MyProgressBar;
import com.lenovo.gamecenter.phone.detail.basicinfo.ActivityCallback;
import com.lenovo.gamecenter.phone.detail.basicinfo.GameBasicInfo;
import com.lenovo.gamecenter.phone.utils.DownloadRequest;
import com.lenovo.gamecenter.phone.utils.DownloadSource;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.service.DownloadManager;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.io.File;

public class DetailUtils {

    private static DetailUtils instance;

    /**
     * Fetched in reportEvent on first use and reused for every later event.
     */
    private AnalyticsTracker reaperClient;

    public static DetailUtils getInstance() {
        // The first call builds the instance and every later call returns that same object.
        if (instance == null) {
            instance = new DetailUtils();
        }
        return instance;
    }


    /**
     * The tracker is fetched on first use. Parameter slots 1 to 5 are overwritten on every call,
     * so the setParameter calls and trackEvent belong together.
     */
    private void reportEvent(String tag, String event, String from, String packageName, String versionCode, int type, String source) {
        if (reaperClient == null) {
            reaperClient = AnalyticsTracker.getInstance();
        }
        // Callers pass the click position (share) as type, so it lands in the "position" slot, and
        // from lands in "state".
        reaperClient.setParameter(1, "packagename", packageName);
        reaperClient.setParameter(2, "versioncode", versionCode);
        reaperClient.setParameter(3, "state", from);
        reaperClient.setParameter(4, "position", String.valueOf(type));
        reaperClient.setParameter(5, "source", source);
        // The label is null, and the event value is the current time in milliseconds cast to int.
        reaperClient.trackEvent(tag, event, null, (int) AppUtil.getCurrentMills());
    }

    /**
     * share is the position recorded in both DownloadSource and analytics. source tags the entry
     * point. gameType is copied into each new Game and picks the install path in status 3. size
     * becomes Game.mSize.
     */
    public void handleDownloadAction(Context context, int share, GameBasicInfo mGame, final MyProgressBar downloadProgress, String source, ActivityCallback callback, int gameType, String type, String downloadUrl, long size) {
        // Without a DownloadManager no branch can act, so the method returns with nothing changed.
        DownloadManager downloadManager = DownloadManager.getInstance(context);
        if (downloadManager == null) {
            return;
        }
        // A null game is treated as status 0, and that branch then does nothing because it also
        // checks mGame.
        int status = mGame == null ? 0 : mGame.getStatus();
        Log.d("DetailUtils", "downlaodUpdateView >> status : " + status);
        switch (status) {
            // Status 0 builds a fresh Game from the basic info, starts the download and marks
            // downloadInfo as 1. downloadInfo may be null here, in which case only pending is
            // set.
            case 0: {
                if (mGame != null) {
                    DownloadRequest request = new DownloadRequest();
                    DownloadSource downloadSource = new DownloadSource();
                    downloadSource.from = source;
                    downloadSource.position = share;
                    // Game is the platform model that UiUtils.startDownload takes. It is copied
                    // field by field from the detail info, and statuses 3, 6 and 7 build the same
                    // copy.
                    com.lenovo.gamecenter.platform.model.Game game = new com.lenovo.gamecenter.platform.model.Game();
                    game.mPackageName = mGame.packageName;
                    game.mGameName = mGame.gameName;
                    game.mVersionCode = mGame.versionCode;
                    game.gameType = gameType;
                    game.mInstalled = mGame.installed;
                    game.mSize = size;
                    request.game = game;
                    request.source = downloadSource;
                    UiUtils.startDownload(context, request);
                    // The event is reported only after startDownload is called, and the version
                    // code is sent as a string.
                    reportEvent("Detail", "DownNum", "download", mGame.packageName, String.valueOf(mGame.versionCode), share, source);
                    Log.d("DetailUtils", "downlaodUpdateView >> added : " + true);
                    mGame.pending = true;
                    if (mGame.downloadInfo != null) {
                        mGame.downloadInfo.mStatus = 1;
                    }
                }
            }
            break;
            case 1: {
                if (mGame != null) {
                    // Pauses the task, then marks it pending and sets mStatus to 2, the same
                    // number the resume case below handles.
                    downloadManager.pauseTask(mGame.packageName, mGame.versionCode);
                    mGame.pending = true;
                    mGame.downloadInfo.mStatus = 2;
                }
            }
            break;
            case 2:
            case 21: {
                if (mGame != null) {
                    // Resume uses the upgrade version when the installed copy is flagged
                    // upgradable. For example, versionCode 10 with installed.mUpgradable 1 and
                    // mNewVersionCode 12 resumes version 12. With mUpgradable 0 or no installed
                    // record, it resumes version 10.
                    int version = mGame.versionCode;
                    version = mGame.installed != null && mGame.installed.mUpgradable == 1 ? mGame.installed.mNewVersionCode: version;
                    boolean resumed = UiUtils.resumeDownload(context, source, mGame.packageName, version);
                    // State changes only when UiUtils reports that the resume went ahead;
                    // otherwise pending and mStatus keep their old values.
                    if (resumed) {
                        mGame.pending = true;
                        mGame.downloadInfo.mStatus = 1;
                    }
                }
            }
            break;
            case 3: {
                // Installing needs the downloaded file name, so a missing game or downloadInfo
                // leaves everything unchanged.
                if (mGame == null || mGame.downloadInfo == null) {
                    break;
                }
                // pending is set before the file check, so it is true whether the install starts
                // or the redownload dialog is shown.
                mGame.pending = true;
                File apk = new File(mGame.downloadInfo.mApkFileName);
                if (apk != null && apk.exists() && apk.isFile()) {
                    // gameType 2 installs through DownloadManager; every other value hands the
                    // file to AppUtil.installApk.
                    if (gameType == 2) {
                        downloadManager.installTask(mGame.packageName, mGame.versionCode);
                    } else {
                        AppUtil.installApk(context, apk);
                    }
                    reportEvent("Detail", "Install", "install", mGame.packageName, String.valueOf(mGame.versionCode), share, source);
                } else {
                    // The APK file is gone. The request is built now but sent only if the user
                    // picks redownload, where DeleteTaskClickListener first deletes the old task.
                    // Cancel just dismisses the dialog.
                    com.lenovo.gamecenter.platform.model.Game game = new com.lenovo.gamecenter.platform.model.Game();
                    DownloadRequest request = new DownloadRequest();
                    DownloadSource downloadSource = new DownloadSource();
                    downloadSource.from = source;
                    downloadSource.position = share;
                    game.mPackageName = mGame.packageName;
                    game.mGameName = mGame.gameName;
                    game.mVersionCode = mGame.versionCode;
                    game.gameType = gameType;
                    game.mInstalled = mGame.installed;
                    game.mSize = size;
                    request.game = game;
                    request.source = downloadSource;
                    new AlertDialog.Builder(context)
                            .setTitle(R.string.popup_default_title)
                            .setMessage(R.string.game_detail_games_has_been_deleted)

                            .setPositiveButton(R.string.game_detail_games_redownload,
                                    new DeleteTaskClickListener(this, downloadManager, mGame, context, request))
                            .setNegativeButton(R.string.confirm_cancel, new DismissClickListener(this)).create().show();
                }
            }
            break;
            case 5: {
                if (mGame != null) {
                    mGame.pending = true;
                    mGame.downloadInfo.mStatus = 5;
                    // Three kinds of source notify the callback before the game launches: one
                    // containing "Assistant", one containing "thirdparty-game-assistant", or one
                    // equal to "native-game-assistant". contains and equals are case-sensitive, so
                    // the lowercase names only match through their own checks.
                    if (source != null &&
                            (source.contains("Assistant")
                                    || source.contains("thirdparty-game-assistant")
                                    || "native-game-assistant".equals(source))) {
                        callback.onPlayRequested();
                    }
                    AppUtil.playGame(context, mGame.packageName);
                    reportEvent("Detail", "Play", "play", mGame.packageName, String.valueOf(mGame.versionCode), share, source);
                }
            }
            break;
            case 6: {
                if (mGame != null) {
                    // Builds the same request as status 0, but reports it as Upgrade and sets
                    // mStatus to 1 without a null check.
                    DownloadRequest request = new DownloadRequest();
                    DownloadSource downloadSource = new DownloadSource();
                    downloadSource.from = source;
                    downloadSource.position = share;
                    com.lenovo.gamecenter.platform.model.Game game = new com.lenovo.gamecenter.platform.model.Game();
                    game.mPackageName = mGame.packageName;
                    game.mGameName = mGame.gameName;
                    game.mVersionCode = mGame.versionCode;
                    game.gameType = gameType;
                    game.mInstalled = mGame.installed;
                    game.mSize = size;
                    request.game = game;
                    request.source = downloadSource;
                    UiUtils.startDownload(context, request);
                    reportEvent("Detail", "Upgrade", "download", mGame.packageName, String.valueOf(mGame.versionCode), share, source);
                    mGame.pending = true;
                    mGame.downloadInfo.mStatus = 1;
                }
            }
            break;
            case 7: {
                if (mGame != null) {
                    // Works like status 6, but reports SmartUpgrade, clears pending and sets
                    // mStatus to 6 instead of 1.
                    DownloadRequest request = new DownloadRequest();
                    DownloadSource downloadSource = new DownloadSource();
                    downloadSource.from = source;
                    downloadSource.position = share;
                    com.lenovo.gamecenter.platform.model.Game game = new com.lenovo.gamecenter.platform.model.Game();
                    game.mPackageName = mGame.packageName;
                    game.mGameName = mGame.gameName;
                    game.mVersionCode = mGame.versionCode;
                    game.gameType = gameType;
                    game.mInstalled = mGame.installed;
                    game.mSize = size;
                    request.game = game;
                    request.source = downloadSource;
                    UiUtils.startDownload(context, request);
                    reportEvent("Detail", "SmartUpgrade", "download", mGame.packageName, String.valueOf(mGame.versionCode), share, source);
                    mGame.pending = false;
                    mGame.downloadInfo.mStatus = 6;
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Statuses 0, 1, 2 and 21 show the download percentage, or 0 when there is no download info.
     * Statuses 3, 4 and 5 show the stored percentage. Statuses 6 and 7 change only the status and
     * keep the bar's current progress. Any other status leaves the bar untouched.
     */
    public final void updateProgress(MyProgressBar downloadProgress, GameBasicInfo mGame) {
        // A null game counts as status 0 and draws an empty bar.
        int status = mGame == null ? 0 : mGame.getStatus();
        Log.i("DetailUtils", "===status====" + status);
        Log.d("DetailUtils", "updateStatus==downloadProgress=" + downloadProgress + "==game=" + mGame);
        switch (status) {
            case 0:
            case 1:
            case 2:
            case 21:
                if (mGame != null && mGame.downloadInfo != null) {
                    Log.i("DetailUtils", "==11=status=====" + status + "==mGame.mDownload=" + mGame.downloadInfo.mPercentage);
                    downloadProgress.setProgress(mGame.downloadInfo.mPercentage);
                    downloadProgress.setStatus(status);
                    // postInvalidate queues the redraw through the view's handler, so this also
                    // works off the UI thread.
                    downloadProgress.postInvalidate();
                } else {
                    downloadProgress.setProgress(0);
                    downloadProgress.setStatus(status);
                    downloadProgress.postInvalidate();
                }

                break;
            case 3:
            case 4:
            case 5:
                // Unlike the branch above, this reads downloadInfo without a check, so mGame and
                // its downloadInfo must both be non-null here.
                downloadProgress.setProgress(mGame.downloadInfo.mPercentage);
                downloadProgress.setStatus(status);
                downloadProgress.postInvalidate();
                break;

            case 6:
            case 7:
                downloadProgress.setStatus(status);
                downloadProgress.postInvalidate();
                break;
            default:
                break;
        }
    }
}
