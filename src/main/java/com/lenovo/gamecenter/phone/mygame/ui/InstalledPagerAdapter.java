/*
 * Supplies the pages of the my-game pager: position 0 is a new InstalledCenterFragment given the
 * source string, position 1 the download list, and any other position the magic download list. The
 * page count follows the titles array, so all three pages show only when three titles are passed.
 */
package com.lenovo.gamecenter.phone.mygame.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lenovo.gamecenter.phone.download.DownloadListFragment;
import com.lenovo.gamecenter.phone.download.MagicDownloadFragment;

/**
 * The three "my game" pages: installed games, downloads and magic downloads. The titles give
 * their order.
 */
public class InstalledPagerAdapter extends FragmentPagerAdapter {
	private final String source;
	private final String[] titles;

	public InstalledPagerAdapter(Context context, FragmentManager fm, String source, String[] titles) {
		super(fm);
		this.source = source;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			InstalledCenterFragment installed = InstalledCenterFragment.newInstance();
			installed.setSource(source);
			return installed;
		case 1:
			return DownloadListFragment.newInstance();
		default:
			return MagicDownloadFragment.newInstance();
		}
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are indexed by position, so the array order must match the order in getItem.
		return titles[position];
	}
}
