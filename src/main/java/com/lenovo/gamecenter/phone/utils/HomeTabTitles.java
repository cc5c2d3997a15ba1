package com.lenovo.gamecenter.phone.utils;

import com.lenovo.gamecenter.phone.R;

/**
 * Titles of the home's four feature entries, by the positions HomeFunActivity reports (cracked,
 * online, magic download, then new features); HomeMagicWidget sets the fourth from its URL.
 */
public class HomeTabTitles {
	public static final int[] titles = { R.string.home_magic_crack, R.string.home_magic_net,
			R.string.tab_magic_download, R.string.home_magic_articles };
	public static final int[] titleIds = titles;
}
