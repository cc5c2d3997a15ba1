package com.lenovo.gamecenter.phone.utils;

import com.lenovo.gamecenter.phone.R;

/**
 * titles: the home's four feature entries as HomeMagicWidget shows them (cracked, online, the
 * forum, then new features; the widget sets the fourth from its URL). titleIds: the tab titles
 * of HomeFunActivity by the positions it reports (cracked, online, magic download, new features).
 */
public class HomeTabTitles {
	public static final int[] titles = { R.string.home_magic_crack, R.string.home_magic_net,
			R.string.assistant_forum, R.string.home_magic_articles };
	public static final int[] titleIds = { R.string.home_magic_crack, R.string.home_magic_net,
			R.string.tab_magic_download, R.string.home_magic_articles };
}
