/*
 * Drives the detail screen's download button. Each tap hides a visible tip view, reads the game's
 * current status and performs the action for that state, such as starting, pausing, resuming,
 * installing, launching or upgrading. It then writes the expected next state into game.mIsDownload
 * and game.mDownload.mStatus. Downloads are paused through the activity's downloadManager and
 * resumed through UiUtils, and a missing APK leads to a dialog served by RetryDownloadListener and
 * DismissDialogListener.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import java.io.File;

class DownloadButtonClickListener implements View.OnClickListener {

	final OldGameDetailActivity activity;
	
	DownloadButtonClickListener(OldGameDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.tipView != null
				&& activity.tipView.getVisibility() == View.VISIBLE) {
			activity.tipView.setVisibility(View.GONE);
		}
		// With no game loaded the status is 0, and case 0 then does nothing because of its null
		// check.
		int status = activity.game == null ? 0 : activity.game.getStatus();
		Log.e("detail", " new " + "The download status ===========" + status
				+ " packagenma=" + activity.packageName);
		switch (status) {
		case 0:
			if (activity.game != null) {
				if (activity.game.mInstalled == null) {
				}
				activity.reportDownloadStat("DownNum", "download");
				activity.game.mIsDownload = true;
				activity.game.mDownload.mStatus = 1;
			}
			break;
		case 1:
			if (activity.game != null) {
				activity.downloadManager.pauseTask(activity.game.getPackageName(), activity.game.getVersioncode());
				activity.game.mIsDownload = true;
				activity.game.mDownload.mStatus = 2;
			}
			break;
		case 2:
		case 21:
			if (activity.game != null) {
				// A pending upgrade resumes the new version, otherwise the listed one; with
				// mUpgradable 1 and mNewVersionCode 40, version 40 is resumed.
				int resumeVersion = -1;
				if (activity.game.mInstalled != null
						&& activity.game.mInstalled.mUpgradable == 1) {
					resumeVersion = activity.game.mInstalled.mNewVersionCode;
				} else {
					resumeVersion = activity.game.mVersionCode;
				}
				// The status moves to 1 only when resumeDownload reports success, so a failed
				// resume leaves it as it was.
				if (UiUtils.resumeDownload(activity.context, activity.viewSource,
						activity.game.mPackageName, resumeVersion)) {
					activity.game.mIsDownload = true;
					activity.game.mDownload.mStatus = 1;
				}
			}
			break;
		case 3: {
			if (activity.game != null) {
				activity.game.mIsDownload = true;
				File mfile = new File(activity.game.mDownload.mApkFileName);
				// A missing APK, or a path that is not a file, opens a dialog offering a fresh
				// download; the return skips the install and its stat.
				if (mfile == null || !mfile.exists() || !mfile.isFile()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
					builder.setTitle(R.string.tips).setMessage(R.string.image_notfound_redownload)
							.setPositiveButton(R.string.redownload, new RetryDownloadListener(this))
							.setNegativeButton(R.string.cancel, new DismissDialogListener(this));
					builder.create().show();
					return;
				}

				AppUtil.installApk(activity.context, mfile);
				activity.reportDownloadStat("Install", "install");
			}
		}
			break;
		case 5:
			if (activity.game != null) {
				activity.game.mIsDownload = true;
				activity.game.mDownload.mStatus = 5;
				if (activity.game != null) {
					AppUtil.playGame(activity, activity.game.mPackageName);
					activity.reportDownloadStat("Play", "play");
				}
				// When the screen was opened from the game-assistant source it closes after
				// launching the game.
				if (null != activity.viewSource && activity.viewSource.contains("thirdparty-game-assistant")) {
					activity.finish();
				}
			}
			break;
		case 6:
			if (activity.game != null) {
				if (activity.game.mInstalled == null) {
				}
				activity.reportDownloadStat("Upgrade", "upgrade");
				activity.game.mIsDownload = true;
				activity.game.mDownload.mStatus = 1;
			}
			break;
		case 7:
			if (activity.game != null) {
				if (activity.game.mInstalled == null) {
				}
				activity.reportDownloadStat("SmartUpgrade", "upgrade");
				// Smart upgrade is the only case that clears mIsDownload, and it sets the status
				// to 6.
				activity.game.mIsDownload = false;
				activity.game.mDownload.mStatus = 6;
			}
			break;
		default:
			break;
		}

	}
}
