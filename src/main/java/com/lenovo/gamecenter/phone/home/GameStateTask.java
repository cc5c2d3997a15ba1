/*
 * Refreshes one game row's views from its Game: the progress bar, the download button state, and
 * either a size text or the rating bar. PackageRefreshTask creates this task and posts it to the
 * adapter's uiHandler.
 */
package com.lenovo.gamecenter.phone.home;

import android.content.Context;
import android.view.View;

import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.utils.AppUtil;

class GameStateTask implements Runnable {
    final PackageRefreshTask parent;
    final GameItemHolder holder;
    final Game game;
    final Context context;

    GameStateTask(PackageRefreshTask parent, GameItemHolder holder, Game game, Context context) {
        this.parent = parent;
        this.holder = holder;
        this.game = game;
        this.context = context;
    }

    @Override
    public void run() {
        UiUtils uiutil;
        // Progress falls back to 0 when the game has no mDownload record.
        holder.progressBar.setProgress(game.mDownload != null ? game.mDownload.mPercentage : 0);

        uiutil = UiUtils.getInstance();
        uiutil.updateButtonByStatus(game.getStatus(), holder.downloadButton, holder.downloadButton, holder.progressBar, holder.ratingBar);
        // The install check runs asynchronously and is passed "home" as its page argument.
        uiutil.checkInstalledAsync(this.context, "home",
                game.getStatus(), holder.downloadButton);

        // Statuses 1, 2 and 21 show the size text and hide the rating bar; every other status
        // shows the rating bar and hides the text.
        if (game.getStatus() == 1 ||
                game.getStatus() == 2 || game.getStatus() == 21) {
            holder.descView.setVisibility(View.VISIBLE);
            holder.ratingBar.setVisibility(View.GONE);

            // The text reads offset/size when mDownload exists, otherwise only the formatted total
            // size.
            StringBuilder sb = new StringBuilder();
            if (game.mDownload != null)
                sb.append(AppUtil.formatSize(game.mDownload.mOffset)).append("/");
            sb.append(AppUtil.formatSize(game.getSize()));

            holder.descView.setText(sb.toString());
        } else {
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.descView.setVisibility(View.GONE);
        }
    }
}
