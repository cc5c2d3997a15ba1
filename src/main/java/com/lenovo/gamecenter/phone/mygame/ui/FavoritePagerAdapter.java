package com.lenovo.gamecenter.phone.mygame.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The favourites screen has one page, the list of favourite games (its tab strip is hidden).
 */
class FavoritePagerAdapter extends FragmentPagerAdapter {
	final MyGameFavoriteActivity activity;

	FavoritePagerAdapter(MyGameFavoriteActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return new FavoriteListFragment();
	}

	@Override
	public int getCount() {
		return 1;
	}
}
