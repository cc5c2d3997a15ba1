/*
 * Mutable bundle of analytics labels that the article widget fills in and hands to
 * startArticleActivity.
 */
package com.lenovo.gamecenter.phone.home.widget;

class ArticleTrackInfo {
	final ArticlesWidget widget;
	
	  ArticleTrackInfo(ArticlesWidget paramArticlesWidget) {
		widget = paramArticlesWidget;
	}
	
	String url;
	  String actId;
	  String position;
	  String date;
	  String source;
	  String category;
	  String action;
}
