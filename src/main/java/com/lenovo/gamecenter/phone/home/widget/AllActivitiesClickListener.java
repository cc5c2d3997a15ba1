/*
 * Opens the all-activities page when the events section header is clicked, using the widget's
 * article launcher with first-page tracking labels.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.view.View;

class AllActivitiesClickListener implements View.OnClickListener {

	final ArticlesWidget widget;
	
	  AllActivitiesClickListener(ArticlesWidget paramArticlesWidget) {
	   widget = paramArticlesWidget;
	}

	  @Override
	  public void onClick(View paramView) {
	    ArticleTrackInfo localArticleTrackInfo = new ArticleTrackInfo(this.widget);
	    localArticleTrackInfo.category = "FirstPage";
	    localArticleTrackInfo.action = "ActEnter";
	    // No pns is passed, so startArticleActivity leaves the tracker extras off the intent but
	    // still records the analytics event with the category and action set above.
	    widget.startArticleActivity("http://games.example/portal.php?mod=third_partner_login&_refer=forum.php%3fmod%3dallactivity4gameworld", localArticleTrackInfo, null, "\u5168\u90e8\u6d3b\u52a8");
	}
}
