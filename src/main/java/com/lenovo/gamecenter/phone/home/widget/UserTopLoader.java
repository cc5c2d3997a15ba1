/*
 * Runs on the HandlerThread started by HomeUserTopWidget.loadGamesAsync and converts the raw items
 * into Game objects with refreshed state. It then posts two tasks to the list view's queue: one
 * sets the adapter's games and notifies it, and a UserTopRefreshTask resizes the list. Because
 * posted tasks run in order, the height is measured from the new rows.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.os.HandlerThread;

import com.lenovo.gamecenter.phone.home.HomeGameAdapter;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;

import java.util.ArrayList;
import java.util.Iterator;

class UserTopLoader implements Runnable {
	final HomeUserTopWidget owner;
	final ArrayList items;
	final HandlerThread thread;

	UserTopLoader(HomeUserTopWidget owner,
			ArrayList items, HandlerThread thread) {
		this.owner = owner;
		this.items = items;
		this.thread = thread;
	}

	@Override
	public void run() {
		if (this.owner.listView != null) {
			final HomeGameAdapter adapter = (HomeGameAdapter) this.owner.listView
					.getAdapter();
			if (adapter != null) {
				final ArrayList games = new ArrayList();
				if (this.items != null) {
					Iterator<GameItem> iterator = this.items.iterator();
					while (true) {
						if (!iterator.hasNext())
							break;
						GameItem item = iterator
								.next();
						if (item != null) {
							UiUtils.getInstance();
							Game game = UiUtils.toGame(item)
									.updateGameState();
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
							new UserTopRefreshTask(this));
				}
			}
		}
		// Reached on every path, so the worker thread ends even when nothing was posted.
		this.thread.quit();
	}
}
