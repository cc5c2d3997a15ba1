package com.lenovo.gamecenter.platform.parsejson.model.index5;

import com.lenovo.gamecenter.platform.model.Banner;
import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;

import java.util.ArrayList;

/**
 * The home page: one list per section, the hot words and the splash. It is cached as its own JSON
 * (JSON.toJSONString) and read back with FastJsonUtils.
 */
public class IndexHome extends BaseInfo {

	public ArrayList<Banner> banner;
	public ArrayList<UserEssentialsInfo> boutiqueApps;
	public ArrayList<ArtilesInfo> activities;
	public ArrayList<NewsInfo> news;
	public ArrayList<CategoriesInfo> categories;
	public ArrayList<GameItem> largeApps;
	public ArrayList<AlbumsInfo> albums;
	public ArrayList<GameItem> useressentials;
	public ArrayList<HomeHotWord> hotWords;
	public long showTime;
	public String splash;

	/**
	 * True when a section the home widgets show is missing or empty; such a page is rebuilt
	 * rather than updated in place.
	 */
	public boolean dataHasFlaw() {
		return isEmpty(banner) || isEmpty(boutiqueApps) || isEmpty(activities) || isEmpty(news)
				|| isEmpty(categories) || isEmpty(largeApps) || isEmpty(albums)
				|| isEmpty(useressentials);
	}

	private static boolean isEmpty(ArrayList<?> list) {
		return list == null || list.isEmpty();
	}

}
