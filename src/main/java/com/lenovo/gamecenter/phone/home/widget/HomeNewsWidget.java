/*
 * Shows the single news list on the home page. createView builds a list view whose NewsAdapter
 * reports clicks back to this widget and wraps it in a titled background; refresh replaces the
 * adapter's news and resizes the list. The URL of a selected item picks one of three targets: the
 * home-fun screen, an in-app article page opened through openArticle, or a common web view. The
 * list view field is null until createView runs, and refresh, the listener setter and
 * fitListHeight do nothing before then.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.lenovo.gamecenter.phone.custom.GameListView;
import com.lenovo.gamecenter.phone.home.NewsAdapter;
import com.lenovo.gamecenter.phone.home.NewsClickListener;
import com.lenovo.gamecenter.phone.home.view.HomeListView;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.parsejson.model.index5.NewsInfo;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.LauncherActivityUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.util.ArrayList;

public class HomeNewsWidget extends HomeBaseWidget<ArrayList<NewsInfo>>
		implements NewsClickListener {
	private static HomeNewsWidget instance = null;
	private static Object lock = new Object();
	private GameListView listView;
	private String tag = "HomeNewsWidget";

	private HomeNewsWidget() {
	}

	/**
	 * Starts the BBS article activity for one news item, then records a ViewNews event with the
	 * item's title, URL and one-based position. Any exception is logged and swallowed, so a failed
	 * start skips the tracking and never reaches the caller.
	 */
	private void openArticle(NewsInfo newsInfo, int position) {
		String url = newsInfo.url;
		Log.d(this.tag, "onItemClick >> startArticliesActivity >> url : "
				+ url + " pns : " + newsInfo.pns);
		try {
			Context context = GameWorld.getApplication()
					.getApplicationContext();
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory("android.intent.category.DEFAULT");
			intent.putExtra("key_url", url);
			intent.putExtra("key_start_activity", "FirstPage_News");
			// setAction replaces the VIEW action given to the constructor, so the intent carries
			// the BBS action.
			intent.setAction("com.lenovo.gamecenter.phone.action.GAMEWORLDBBSACTIVITY");
			intent.setPackage(AppUtil.getOwnPkgname(context));
			// Download-tracking extras are added only for items whose pns value is not empty.
			if (!TextUtils.isEmpty(newsInfo.pns)) {
				intent.putExtra("key_pns", newsInfo.pns);
				intent.putExtra("key_tracker_category", "FirstPage");
				intent.putExtra("key_tracker_action", "ViewNews");
				intent.putExtra("key_action_download_num", "NsPgDownNum");
				intent.putExtra("key_tracker_source", "FirstPage_News");
			}

			context.startActivity(intent);

			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			com.lenovo.lps.reaper.sdk.params.ParamMap params = new com.lenovo.lps.reaper.sdk.params.ParamMap();
			params.put(1, "title", newsInfo.title);
			params.put(2, "visitUrl", newsInfo.url);
			params.put(4, "position", String.valueOf(position));
			tracker.trackEvent("FirstPage", "ViewNews", null, 0, params);
		} catch (Exception e) {
			Log.d(this.tag,
					"onItemClick >> startArticliesActivity >> Exception : "
							+ e.toString());
			e.printStackTrace();
		}
	}

	public static HomeNewsWidget getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new HomeNewsWidget();
			}
			return instance;
		}
	}

	public View createView(ArrayList<NewsInfo> data) {
		HomeListView homeListView = new HomeListView();
		View contentView = homeListView.getContentView();
		this.listView = homeListView.getListView(contentView);
		this.listView.setTag("news");
		NewsAdapter adapter = new NewsAdapter(data);
		adapter.setClickListener(this);
		this.listView.setAdapter(adapter);

		return super.addBackgroundWithTitle(
				contentView,
				GameWorld.getApplication().getApplicationContext()
						.getString(R.string.home_news), null, false);
	}

	@Override
	public void onMoreClick() {
		if (this.tabListener != null)
			this.tabListener.onFirstTabChanged(false);
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		if (this.listView != null)
			this.listView.setOnItemClickListener(listener);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		NewsInfo newsInfo = ((NewsAdapter) parent.getAdapter())
				.getNews(position);
		// One-based position used for tracking, so row 0 is reported as 1.
		int position2 = position + 1;
		if (newsInfo != null) {
			String url = newsInfo.url;
			if (TextUtils.isEmpty(url))
				return;
			// The order of checks matters. A URL that contains the recommends path goes to the
			// home-fun screen even if it also starts with the article prefix. The prefix is
			// checked only after that, and any other URL falls through to the common web view.
			if (url.indexOf("/gw/recommends/recommends/") >= 0) {
				LauncherActivityUtil.startHomeFunActivity("FirstPage_New", url,
						false);
				return;
			} else if (url.startsWith("http://games.example")) {
				openArticle(newsInfo, position2);
				return;
			}

			LauncherActivityUtil.CommWebParam param = new LauncherActivityUtil.CommWebParam();
			param.url = url;

			LauncherActivityUtil.startCommonWebViewActivity(param);

			return;
		}
	}

	public void refresh(ArrayList<NewsInfo> data) {
		if (this.listView != null) {
			NewsAdapter adapter = (NewsAdapter) this.listView.getAdapter();
			adapter.setNews(data);
			adapter.notifyDataSetChanged();
			// Runs after notifyDataSetChanged so the height is measured from the new rows.
			fitListHeight();
		}
	}

	/**
	 * Sets the list height to the sum of all row heights. Each row is built and measured with
	 * measure(0, 0), which passes UNSPECIFIED specs, and dividers are counted only between rows.
	 * Example: 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304. An empty adapter gives
	 * 0.
	 */
	public void fitListHeight() {
		if (this.listView != null) {
			ListAdapter adapter = this.listView.getAdapter();
			if (adapter != null) {
				int totalHeight = 0;
				for (int i = 0; i < adapter.getCount(); i++) {
					View listItem = adapter.getView(i, null, this.listView);
					if (listItem != null) {
						listItem.measure(0, 0);
						totalHeight += listItem.getMeasuredHeight();
					}
				}
				ViewGroup.LayoutParams params = this.listView.getLayoutParams();
				params.height = (totalHeight + this.listView.getDividerHeight()
						* Math.max(0, adapter.getCount() - 1));
				this.listView.setLayoutParams(params);
			}
		}
	}
}
