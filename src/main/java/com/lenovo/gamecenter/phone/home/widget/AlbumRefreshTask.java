/*
 * Tells the adapter that its articles changed, then quits the HandlerThread held by the
 * AlbumLoader, ending that thread once the albums are shown.
 */
package com.lenovo.gamecenter.phone.home.widget;

import com.lenovo.gamecenter.phone.home.ArticleAdapter;

class AlbumRefreshTask implements Runnable {
	final AlbumLoader loader;
	final ArticleAdapter adapter;

	AlbumRefreshTask(AlbumLoader loader,
			ArticleAdapter adapter) {
		this.loader = loader;
		this.adapter = adapter;
	}

	@Override
	public void run() {
		this.adapter.notifyDataSetChanged();
		this.loader.thread.quit();
	}
}
