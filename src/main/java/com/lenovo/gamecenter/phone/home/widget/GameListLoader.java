/*
 * Converts raw game items into Game objects with refreshed state. It then posts two tasks to the
 * owner's list view: one replaces the adapter's games and notifies it, and a ListRefreshTask then
 * asks the owner to adjust the list height. Posted tasks run in order, so the height is adjusted
 * only after the new rows are set. The HandlerThread it was given is quit at the end, whether or
 * not anything was posted.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.os.HandlerThread;

import com.lenovo.gamecenter.phone.home.GameListAdapter;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;

import java.util.ArrayList;
import java.util.Iterator;

class GameListLoader implements Runnable {
	final LargeAppsWidget owner;
	final ArrayList items;
	final HandlerThread thread;

	GameListLoader(LargeAppsWidget owner,
			ArrayList items, HandlerThread thread) {
		this.owner = owner;
		this.items = items;
		this.thread = thread;
	}

	@Override
	public void run() {
		final GameListAdapter adapter = (GameListAdapter) this.owner.listView
				.getAdapter();
		final ArrayList games = new ArrayList();
		if ((adapter != null) && (this.items != null)) {
			Iterator<GameItem> iterator = this.items.iterator();
			while (true) {
				if (!iterator.hasNext())
					break;
				GameItem item = iterator.next();
				// Null items are skipped, so the list can be shorter than the input.
				if (item != null) {
					UiUtils.getInstance();
					Game game = UiUtils.toGame(item)
							.updateGameState();
					// Every converted game is tagged with type 2 before it reaches the adapter.
					game.setGameType(2);
					games.add(game);
				}
			}
			this.owner.listView.post(new Runnable() {
				@Override
				public void run() {
					adapter.setGames(games);
					adapter.notifyDataSetChanged();
				}
			});
			this.owner.listView.post(
					new ListRefreshTask(this));
		}
		this.thread.quit();
	}
}
