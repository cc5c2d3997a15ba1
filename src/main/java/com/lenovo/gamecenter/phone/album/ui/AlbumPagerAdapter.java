/*
 * Supplies the two pages of AlbumTabsFragment's pager: position 0 builds an AlbumListFragment and
 * position 1 a TopDeveloperFragment. Each page title is the owner's matching tabTitleResIds
 * string, upper-cased.
 */
package com.lenovo.gamecenter.phone.album.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lenovo.gamecenter.platform.ui.fragment.BaseFragment;

class AlbumPagerAdapter extends FragmentPagerAdapter {
	final AlbumTabsFragment owner;
	
	public AlbumPagerAdapter(AlbumTabsFragment owner, FragmentManager fm) {
		super(fm);
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.tabTitleResIds.length;
	}
	
	@Override
	public Fragment getItem(int position) {
		// Any other position returns null, but getCount limits positions to the two entries of
		// tabTitleResIds.
		BaseFragment fragment = null;
		
		switch (position) {
		case 0:
			fragment = AlbumListFragment.newInstance();
			break;
		case 1:
			fragment = TopDeveloperFragment.newInstance();
			break;
		}
		
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return owner.resources.getString(owner.tabTitleResIds[position % owner.tabTitleResIds.length]).toUpperCase();
	}
}
