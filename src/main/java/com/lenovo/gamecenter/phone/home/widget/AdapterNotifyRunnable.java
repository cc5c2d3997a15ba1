/*
 * Posted to the widget's handler after the item swap, it refreshes the grid's adapter and then
 * quits the HandlerThread that loadArticles started for this load.
 */
package com.lenovo.gamecenter.phone.home.widget;

import com.lenovo.gamecenter.phone.home.ArticleAdapter;

class AdapterNotifyRunnable implements Runnable {

	final ArticlesLoadRunnable loader;
	final ArticleAdapter adapter;
	
	AdapterNotifyRunnable(ArticlesLoadRunnable paramArticlesLoadRunnable,
			ArticleAdapter paramArticleAdapter) {
		loader = paramArticlesLoadRunnable;
		adapter = paramArticleAdapter;
	}

	@Override
	public void run() {
		adapter.notifyDataSetChanged();
		loader.thread.quit();
	}

}
