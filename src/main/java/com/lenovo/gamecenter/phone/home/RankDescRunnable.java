/*
 * Builds the rank description for a top-level row and posts it to the adapter's UI handler.
 * RankDescUpdater then writes it into the row's name view.
 */
package com.lenovo.gamecenter.phone.home;

import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.utils.AppUtil;

class RankDescRunnable implements Runnable {

    final GameExpandableAdapter adapter;
    final Game game;
    final GameListHolder holder;

    RankDescRunnable(GameExpandableAdapter gameAdapter, Game game1, GameListHolder gamelistholder) {
        adapter = gameAdapter;
        game = game1;
        holder = gamelistholder;
    }

    @Override
    public void run() {
        StringBuilder rankDesc = new StringBuilder();
        if (!UiUtils.isInvalidString(game.mRankDesc)) {
            rankDesc.append(game.mRankDesc);
        } else {
            // Fallback when there is no valid rank description: the category name, or the
            // adapter's empty text if that is invalid, then " | " and the formatted size.
            rankDesc.append(UiUtils.isInvalidString(game.getCategoryName()) ? adapter.emptyText
                    : game.getCategoryName()).append(" | ").append(AppUtil.formatSize(game.getSize()));
        }

        adapter.uiHandler.post(new RankDescUpdater(this, rankDesc));
    }

}
