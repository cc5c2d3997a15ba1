package com.lenovo.gamecenter.phone.home.widget;

import android.os.HandlerThread;

import com.lenovo.gamecenter.phone.home.ArticleAdapter;
import com.lenovo.gamecenter.phone.home.group.HomeItem;

import java.util.ArrayList;

/**
 * Runs on the per-load HandlerThread. It posts the adapter's item swap, then the change
 * notification, to the widget's handler. It does nothing until createView has set gridView.
 */
class ArticlesLoadRunnable implements Runnable {

  final ArticlesWidget widget;
  final ArrayList articles;
  final HandlerThread thread;
  
  ArticlesLoadRunnable(ArticlesWidget paramArticlesWidget, ArrayList paramArrayList,
			HandlerThread thread) {
	  widget = paramArticlesWidget;
	  articles = paramArrayList;
	  this.thread = thread;
  }

  @Override
  public void run() {
    if (this.widget.gridView != null) {
      final ArticleAdapter localArticleAdapter = (ArticleAdapter) this.widget.gridView.getAdapter();
      this.widget.handler.post(new Runnable() {
        @Override
        public void run() {
          localArticleAdapter.setArticles(HomeItem.fromArticles(articles));
        }
      });
      this.widget.handler.post(new AdapterNotifyRunnable(this, localArticleAdapter));
    }
  }
}
