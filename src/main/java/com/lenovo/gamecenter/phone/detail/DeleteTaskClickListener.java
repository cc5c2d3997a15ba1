/*
 * Handles the redownload button of the dialog shown when a game's APK file is missing. It deletes
 * the game's existing download task by package name and version code, then starts a fresh download
 * from the request built when the dialog was shown.
 */
package com.lenovo.gamecenter.phone.detail;

import android.content.Context;
import android.content.DialogInterface;

import com.lenovo.gamecenter.phone.detail.basicinfo.GameBasicInfo;
import com.lenovo.gamecenter.phone.utils.DownloadRequest;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.service.DownloadManager;

class DeleteTaskClickListener implements DialogInterface.OnClickListener {
    final DetailUtils owner;
    final DownloadManager downloadManager;
    final GameBasicInfo mGame;
    final Context context;
    final DownloadRequest request;

    DeleteTaskClickListener(DetailUtils base, DownloadManager dm, GameBasicInfo game, Context ctx, DownloadRequest req) {
        owner = base;
        downloadManager = dm;
        mGame = game;
        context = ctx;
        request = req;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Deletion comes first, so the new request starts with no task left for that package and
        // version.
        downloadManager.deleteTask(mGame.packageName, mGame.versionCode);
        UiUtils.startDownload(context, request);
    }
}
