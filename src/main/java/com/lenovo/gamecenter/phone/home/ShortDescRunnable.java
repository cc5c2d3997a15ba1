/*
 * Builds a row's short description and posts it to the adapter's UI handler. ShortDescUpdater then
 * sets it on the row's short-description view.
 */
package com.lenovo.gamecenter.phone.home;

import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.model.Game;

class ShortDescRunnable implements Runnable {

    final GameExpandableAdapter adapter;
    final Game game;
    final GameListHolder holder;

    ShortDescRunnable(GameExpandableAdapter gameAdapter, Game game1, GameListHolder gamelistholder) {
        adapter = gameAdapter;
        game = game1;
        holder = gamelistholder;
    }

    @Override
    public void run() {

        StringBuilder shortDesc = new StringBuilder();
        
		// An invalid description becomes an empty string, so the view is still set, to blank.
		if (!UiUtils.isInvalidString(game.getShortDesc())) {
			shortDesc.append(game.getShortDesc());
		} else {
			shortDesc.append("");
		}

        adapter.uiHandler.post(new ShortDescUpdater(this, shortDesc));
    }

}
