/*
 * Handles the OK button of the dialog that GameListAdapter shows for a missing apk. It builds a
 * download request from the stored game, source and list position, starts the download, and
 * refreshes the adapter when the download call succeeds.
 */
package com.lenovo.gamecenter.phone.mygame.ui;

import android.content.DialogInterface;

import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.phone.utils.DownloadRequest;
import com.lenovo.gamecenter.phone.utils.DownloadSource;
import com.lenovo.gamecenter.phone.utils.UiUtils;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final GameListAdapter adapter;
    final String source;
    final int position;
    final Game game;

    DownloadConfirmListener(GameListAdapter adapter,String source,int index, Game game) {
        this.adapter = adapter;
        this.source =source;
        this.position = index;
        this.game = game;
    }


    @Override
    public void onClick(DialogInterface dialog, int id) {
        DownloadRequest request = new DownloadRequest();
        DownloadSource downloadsource = new DownloadSource();
        downloadsource.from = source;
        downloadsource.position = position;
        request.game = game;
        request.source = downloadsource;
        // The dialog is dismissed below whether or not this returns true. Only a true result
        // redraws the list and passes the "download" tag to access$6000.
        boolean result = UiUtils.startDownload(GameWorld.getApplication().getApplicationContext(), request);
        if (result) {
            adapter.notifyDataSetChanged();
            GameActionHelper.access$6000(game, position, "download");
        }
        dialog.dismiss();
    }
}
