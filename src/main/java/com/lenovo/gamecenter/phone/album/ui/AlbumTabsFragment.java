/*
 * Hosts the album list and top developer pages in a ViewPager with a sliding tab strip.
 * HomeActivity's sliding menu stays enabled only while the first page shows. A page change updates
 * currentPage and the sliding state and records an analytics event. onResume reapplies the state
 * for currentPage, and onStop turns sliding back on. resources is set in initContentView and read
 * by AlbumPagerAdapter for its titles.
 */
package com.lenovo.gamecenter.phone.album.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.home.ui.HomeActivity;
import com.lenovo.gamecenter.platform.ui.fragment.BaseFragment;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.widgets.PagerSlidingTabStrip;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

public class AlbumTabsFragment extends BaseFragment implements OnPageChangeListener {
	/**
	 * Order matches AlbumPagerAdapter's positions: index 0 titles the album list and index 1 the
	 * top developers.
	 */
	static final int[] tabTitleResIds = new int[] { R.string.title_album_list, R.string.title_top_developer };
	
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private int currentPage;
	Resources resources;
	
	/**
	 * Casts the host activity, so this fragment must live inside a HomeActivity; sliding is
	 * enabled only for position 0.
	 */
	private void updateHomeActivityTab( int position ){
		((HomeActivity)getActivity()).setSlidingEnabled(position == 0);
	}
	
	@Override
	public View initContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		resources = getActivity().getResources();
		
		View contentView = inflater.inflate(R.layout.fragment_album_tab, null);
		viewPager = (ViewPager) contentView.findViewById(R.id.pager);
		tabStrip = (PagerSlidingTabStrip) contentView.findViewById(R.id.tabs);
		
		// getChildFragmentManager makes the page fragments belong to this fragment rather than to
		// the activity.
		AlbumPagerAdapter pagerAdapter = new AlbumPagerAdapter(this, getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(this);
		
		currentPage = 0;
		viewPager.setCurrentItem(currentPage);
		
		return contentView;
	}
	
	@Override
	public void onPageScrollStateChanged(int position) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		Log.d("TEST", "onPageSelected");
		
		currentPage = position;
		// The modulo keeps the index within tabTitleResIds; with two titles, page 1 gives index 1
		// and the TopDevEnter action.
		int index = currentPage % tabTitleResIds.length;
		
		updateHomeActivityTab(currentPage);
		
		AnalyticsTracker.getInstance().trackEvent("Album",
				index == 0 ? "AlbumEnter" : "TopDevEnter",
				resources.getString(tabTitleResIds[index]),
				(int) AppUtil.getCurrentMills());
		
		Log.d("analy", "category :Album"+"aciton :"+"AlbumEnter");
		
	}
	
	@Override
	public void onPause() {
		super.trackerPauseFragment(AlbumTabsFragment.class.getSimpleName());
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		updateHomeActivityTab(currentPage);
		
		super.trackerResumeFragment(AlbumTabsFragment.class.getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		
		// Stopping leaves sliding enabled, just as on page 0, so HomeActivity is not left with
		// sliding turned off.
		updateHomeActivityTab(0);
	}
	
	@Override
	 public void trackEvent(Context context, String analyticsSource) {
			// This can run before initContentView, so mTracker and resources are filled in lazily,
			// the latter from the given context.
			if (mTracker == null)
				 mTracker = AnalyticsTracker.getInstance();
				 int index = currentPage % tabTitleResIds.length;
				 if(resources == null)
					 resources = context.getResources();
					 // Stores the caller's analyticsSource in parameter slot 5 before the event
					 // for the current page is sent.
					 mTracker.setParameter(5, "source", analyticsSource);
					 mTracker.trackEvent("Album",
					 index == 0 ? "AlbumEnter" : "TopDevEnter",
					 resources.getString(tabTitleResIds[index]),(int) AppUtil.getCurrentMills());

						Log.d("analy", "category :Album"+"aciton :"+"AlbumEnter");

				}

}
