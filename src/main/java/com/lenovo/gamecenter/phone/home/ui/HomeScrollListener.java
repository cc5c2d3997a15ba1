/*
 * Forwards the scroll distance from the home page's CustomScrollView, when scrolling stops, to the
 * large apps, boutique and banner singletons; the other scroll callbacks do nothing.
 */
package com.lenovo.gamecenter.phone.home.ui;

import com.handmark.pulltorefresh.library.CustomScrollView;
import com.lenovo.gamecenter.phone.home.widget.BannerWidget;
import com.lenovo.gamecenter.phone.home.widget.HotToysWidget;
import com.lenovo.gamecenter.phone.home.widget.LargeAppsWidget;

class HomeScrollListener implements CustomScrollView.ScrollViewListener {

	final HomeFiveFragment fragment;

	HomeScrollListener(HomeFiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrolling() {
	}

	@Override
	public void onToBottom() {
	}

	@Override
	public void onToTop() {
	}

	@Override
	public void onScrollStop(int dy) {
		// The same dy reaches all three widgets, in this order.
		LargeAppsWidget.getInstance().checkNewFlagVisibility(dy);

		HotToysWidget.getInstance().onTouchCollapse(dy);
		BannerWidget.getInstance().onScroll(dy);
	}

	@Override
	public void onScrollChaged(CustomScrollView scrollView, int l, int t, int oldl, int oldt) {

	}
}
