/*
 * Reads the grid's adapter and posts one task to the owner's handler, which converts the album
 * list into home items, sets them on the adapter and then runs an AlbumRefreshTask. The
 * HandlerThread passed in is quit by that refresh task once the change notice has gone out.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.os.HandlerThread;

import com.lenovo.gamecenter.phone.home.ArticleAdapter;
import com.lenovo.gamecenter.phone.home.group.HomeItem;

import java.util.ArrayList;

/**
 * Puts the albums into the adapter through the owner's handler. The change notice goes through the
 * owner's handler.
 */
class AlbumLoader implements Runnable {
	final AlbumWidget owner;
	final ArrayList items;
	final HandlerThread thread;

	AlbumLoader(AlbumWidget owner, ArrayList items,
			HandlerThread thread) {
		this.owner = owner;
		this.items = items;
		this.thread = thread;
	}

	@Override
	public void run() {
		if (this.owner.gridView != null) {
			final ArticleAdapter adapter = (ArticleAdapter) this.owner.gridView
					.getAdapter();
			this.owner.handler.post(new Runnable() {
				@Override
				public void run() {
					adapter.setArticles(HomeItem.fromAlbums(AlbumLoader.this.items));
					// Runs inline rather than being posted, so the notice follows setArticles in
					// the same handler message.
					new AlbumRefreshTask(AlbumLoader.this, adapter).run();
				}
			});
		}
	}
}
