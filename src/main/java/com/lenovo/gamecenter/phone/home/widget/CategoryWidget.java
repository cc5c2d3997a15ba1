/*
 * Builds the home page's category module, kept in one shared instance: a tabbed pager of category
 * pages, a label that opens the current category, and a more button. createView wires the tab
 * strip, the pager adapter and both click listeners to a data list. updateCategories later swaps a
 * new list into the adapter and rebuilds the listeners so they index that list. The fragment
 * manager is read when createView builds the pager adapter, so setFragmentManager has to come
 * first for the adapter to receive it.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.home.CategoryFragment;
import com.lenovo.gamecenter.phone.home.CategoryPagerAdapter;
import com.lenovo.gamecenter.phone.home.view.HomeTabView;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.parsejson.model.index5.CategoriesInfo;
import com.lenovo.gamecenter.platform.widgets.GameWorldViewPager;
import com.lenovo.gamecenter.platform.widgets.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class CategoryWidget extends HomeBaseWidget<ArrayList<CategoriesInfo>> {
	private String tag10 = "HomeCategoryWidget";
	private Handler handler = null;
	GameWorldViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private TextView mEnterTv;
	private static CategoryWidget instance;
	private static Object lock = new Object();

	private CategoryWidget() {
		hasBottomMargin = true;
	}

	/**
	 * Creates the single instance lazily under a static lock, so concurrent callers get the same
	 * object. The constructor turns on the base class's bottom-margin flag.
	 */
	public static CategoryWidget getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new CategoryWidget();
			}
		}
		return instance;
	}

	/**
	 * Puts a fixed prefix before the category name and shows it. createView and
	 * TabPageChangeListener both call this to keep the label in step with the selected tab.
	 */
	final void setEnterText(TextView view, String text) {
		final String enter = "\u8fdb\u5165";
		view.setText(enter + text);
	}

	/**
	 * 创建view.
	 * 
	 * @param data
	 *            数据源
	 * @return view.
	 */
	public View createView(ArrayList<CategoriesInfo> data) {
		HomeTabView tabView = new HomeTabView();
		View v = tabView.getContentView();
		tabStrip = tabView.getTabStrip(v);
		viewPager = tabView.getGameWorldViewPager(v);
		final TextView enterTv = tabView.getEnterTv(v);
		mEnterTv = enterTv;
		// The listener keeps a reference to this same list, so the tab index it reads on click
		// must stay valid for it.
		enterTv.setOnClickListener(new CategoryClickListener(this, data));
		Log.d(tag10, "initContentView >> mFragmentManager : " + mFragmentManager);
		CategoryPagerAdapter adapter = new CategoryPagerAdapter(mFragmentManager, data);
		viewPager.setAdapter(adapter);
		tabStrip.setViewPager(viewPager);
		// Each page change updates the enter label and notifies the tab listener.
		tabStrip.setOnPageChangeListener(new TabPageChangeListener(this, enterTv, data));
		// data must have at least one entry; one without a category leaves the enter text empty.
		if (data.get(0).category != null) {
			setEnterText(enterTv, data.get(0).category.name);
		}
		TextView mMore = tabView.getMoreView(v);
		mMore.setOnClickListener(new MoreClickListener2(this));
		TextView mTitlle = tabView.getTitleView(v);
		mTitlle.setText(GameWorld.getApplication().getApplicationContext().getString(R.string.home_category));
		return v;
	}

	private FragmentManager mFragmentManager;

	public void setFragmentManager(FragmentManager manager) {
		mFragmentManager = manager;
	}

	@Override
	public void reset() {
	}

	/**
	 * Does nothing to the pager before createView. The listeners are given this list as well.
	 */
	public void updateCategories(ArrayList<CategoriesInfo> array) {
		if (viewPager != null) {
			CategoryPagerAdapter adapter = (CategoryPagerAdapter) viewPager.getAdapter();
			adapter.setCategories(array);
		}
		if (tabStrip != null) {
			tabStrip.notifyDataSetChanged();
		}
		// The listeners are replaced rather than updated because each one holds the list it was
		// built with. Without this, a click or page change after an update would index the old
		// list.
		if (mEnterTv != null) {
			mEnterTv.setOnClickListener(new CategoryClickListener(this, array));
			if (tabStrip != null) {
				tabStrip.setOnPageChangeListener(new TabPageChangeListener(this, mEnterTv, array));
			}
		}
	}

	@Override
	public void filterContent(String packageName) {
		// Needs both createView and setFragmentManager to have run. An empty fragment list or an
		// empty package name ends the call early.
		if (viewPager != null && mFragmentManager != null) {
			List<Fragment> fragments = mFragmentManager.getFragments();
			if (fragments == null) {
				return;
			}
			if (fragments.isEmpty()) {
				return;
			}
			if (TextUtils.isEmpty(packageName)) {
				return;
			}
			// Refreshes every category fragment that is currently shown, whatever its list order.
			for (Fragment fragment : fragments) {
				if (fragment instanceof CategoryFragment && fragment.isVisible()) {
					((CategoryFragment) fragment).refreshItem(packageName);
				}
			}
		}
	}

	@Override
	public void refreshAdapter() {
	}
}
