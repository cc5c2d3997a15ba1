/*
 * Serves a fixed list of ready-made views and titles by position; instantiateItem returns the view
 * itself as the page key.
 */
package com.lenovo.gamecenter.phone.menu.appmove;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The phone and SD card pages, already inflated, with their tab titles.
 */
class PagesAdapter extends PagerAdapter {
	final GWAppsMoveActivity activity;
	private final List<View> views;
	private final List<String> titles;

	PagesAdapter(GWAppsMoveActivity activity, List<View> views, List<String> titles) {
		this.activity = activity;
		this.views = views;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matches because instantiateItem returns the view itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view stays in the list, so it can be added back when the pager returns to this page.
		container.removeView((View) object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
