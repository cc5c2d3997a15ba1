/*
 * Supplies the rank pager's pages. Each position gets a new SubRankFragment given the category
 * name at that index, and the first page is set to load as soon as its view is built. The page
 * count and titles come from the title-id array, so the category array must be at least as long.
 */
package com.lenovo.gamecenter.phone.rank;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lenovo.gamecenter.phone.installed.SubRankFragment;

/**
 * PagerAdapter of the Page that rank games.
 */
public class RankPagerAdapter extends FragmentPagerAdapter {

    private int[] titleIds;
    private String[] categories;
    private Context appContext;

    public RankPagerAdapter(FragmentManager fm, Context context, int[] categoryTitleIds,
                            String[] categoryNames2) {
        super(fm);
        this.titleIds = categoryTitleIds;
        this.categories = categoryNames2;
        appContext = context;
    }

    @Override
    public int getCount() {
        return titleIds.length;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position, so
        // creating a new one on each call is expected.
        SubRankFragment fragment = new SubRankFragment();
        fragment.setCategory(categories[position]);

        if (position == 0) {
            // the first tab loads as soon as its view is created, not when it first becomes visible
            fragment.setDeferLoad(true);
        }

        return fragment;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // position is already below getCount, so the modulo leaves it unchanged.
        return appContext.getString(titleIds[position % titleIds.length]);
    }

}
