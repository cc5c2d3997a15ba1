package com.lenovo.gamecenter.phone.home.widget;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lenovo.gamecenter.platform.parsejson.model.index5.CategoriesInfo;

import java.util.ArrayList;

/**
 * 导航条页面切换
 * */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final CategoryWidget widget;
	final TextView tabTitle;
	final ArrayList categories;

	TabPageChangeListener(CategoryWidget widget, TextView tabTitle, ArrayList categories) {
		this.widget = widget;
		this.tabTitle = tabTitle;
		this.categories = categories;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the pager in step when the selection comes from the tab strip.
		widget.viewPager.setCurrentItem(position);
		if (widget.tabListener != null) {
			// Reports whether the user moved off the first tab.
			widget.tabListener.onFirstTabChanged(position != 0);
		}
		// position must be a valid index into the list given at construction. An entry without a
		// category leaves the enter text as it is.
		CategoriesInfo category = (CategoriesInfo) categories.get(position);
		if (category.category != null) {
			widget.setEnterText(tabTitle, category.category.name);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
