/*
 * Hosts the rank screen: a view pager tied to a sliding tab strip, with one page per category.
 * Each page is a child fragment that RankPagerAdapter builds from the parallel name and title-id
 * arrays. Page changes arrive through the tab strip. On each change the screen records the current
 * page, lets the home activity's sliding work only on the first page, and sends an analytics event
 * named after the category. Resume applies the sliding rule again for the remembered page, and
 * stop restores it as if the first page were shown.
 */
package com.lenovo.gamecenter.phone.installed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.gamecenter.phone.home.ui.HomeActivity;
import com.lenovo.gamecenter.phone.rank.RankPagerAdapter;
import com.lenovo.gamecenter.platform.ui.fragment.BaseFragment;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.widgets.PagerSlidingTabStrip;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

/**
 * Show the game rank List.
 */
public class RankFragment extends BaseFragment implements
        OnPageChangeListener {

    /**
     * Category keys in tab order. They must line up by index with categoryTitleIds.
     * SubRankFragment matches these same strings to pick its request code and its result type.
     */
    private static final String[] categoryNames = new String[]{
            "Most", "Longest", "Newest"
    };


    // string resource ids of the tab titles
    private static final int[] categoryTitleIds = {
            R.string.rank_tab_most, R.string.rank_tab_longest,
            R.string.rank_tab_newest,
    };
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private int currentPage;


    /**
     * The host must be a HomeActivity, or the cast throws. Sliding is on only at position 0, so
     * swiping past the first tab moves between rank pages instead.
     */
    private void updateHomeTab(int position) {
        if (position == 0)
            ((HomeActivity) getActivity()).setSlidingEnabled(true);
        else
            ((HomeActivity) getActivity()).setSlidingEnabled(false);
    }

    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.rank_tabs, null);

        viewPager = (ViewPager) content.findViewById(R.id.view_pager_296);
        tabStrip = (PagerSlidingTabStrip) content.findViewById(R.id.tab_strip_295);

        RankPagerAdapter rankPagerAdapter = new RankPagerAdapter(
                getChildFragmentManager(), getActivity(), categoryTitleIds,
                categoryNames) ;

        viewPager.setAdapter(rankPagerAdapter);

        // With three pages, a limit of two keeps every page's fragment attached from any position.
        // Switching tabs therefore never destroys a page and makes it load again.
        viewPager.setOffscreenPageLimit(2);

        tabStrip.setViewPager(viewPager);

        // Page events are taken from the tab strip, which was bound to the pager on the line
        // above.
        tabStrip.setOnPageChangeListener(this);
        return content;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        Log.d("TEST", "onPageSelected");
        viewPager.setCurrentItem(arg0);
        currentPage = arg0;
        updateHomeTab(currentPage);

        String actionName = "";
        // The bounds check leaves the action empty for an index outside the category array. For
        // example, index 1 gives "LongestEnter".
        if (arg0 < categoryNames.length && arg0 >= 0)
            actionName = categoryNames[arg0] + "Enter";

        AnalyticsTracker.getInstance().trackEvent
                ("Rank", actionName, null, (int) AppUtil.getCurrentMills());

        Log.d("analy", "category :" + "Rank"
                + "aciton :" + actionName);
    }

    @Override
    public void onPause() {
        trackerPauseFragment(RankFragment.class.getSimpleName());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateHomeTab(currentPage);
        trackerResumeFragment(RankFragment.class.getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen turns sliding back on whatever tab was showing, as the first-page
        // rule would.
        updateHomeTab(0);
    }

    @Override
    public void trackEvent(Context context, String eventId) {
        if (mTracker == null)
            mTracker = AnalyticsTracker.getInstance();

        String actionName = "";

        if (0 < categoryNames.length)
            actionName = categoryNames[0] + "Enter";

        mTracker.setParameter(5, "source", eventId);
        mTracker.trackEvent
                ("Rank", actionName, null, (int) AppUtil.getCurrentMills());
    }
}
