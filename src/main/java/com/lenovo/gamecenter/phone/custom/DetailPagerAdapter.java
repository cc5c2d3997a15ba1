/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each view is its own page key: it is
 * added to the container when instantiated and removed when destroyed, so the same view objects
 * are shown again and never rebuilt.
 */
package com.lenovo.gamecenter.phone.custom;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** The pages of the game detail screen, already built views, with their tab titles. */
public class DetailPagerAdapter extends PagerAdapter {

	private final ArrayList<View> mPages;
	private final String[] mTitles;

	public DetailPagerAdapter(ArrayList<View> pages, String[] titles) {
		mPages = pages;
		mTitles = titles;
	}

	@Override
	public int getCount() {
		return mPages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = mPages.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// mTitles is indexed by the same position as mPages, so it needs at least as many entries
		// as there are pages.
		return mTitles[position];
	}
}
