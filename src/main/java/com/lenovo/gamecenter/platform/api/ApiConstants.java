/*
 * Fills a static table from api id to ApiConfig once, when the class is first loaded, and offers
 * two lookups: getApiConfig by id, and getApiId, a reverse scan from a request address back to its
 * id. ApiConfig adds the current server address at call time, so the table holds only paths and
 * methods. Ids have gaps (16, 31, 33, 36, 38, 39 and 41 are absent), and looking up one of them
 * gives null.
 */
package com.lenovo.gamecenter.platform.api;

import android.util.SparseArray;

/**
 * The api table: api id to path under Settings.GW_SERVER and HTTP method. Paths follow the
 * server's "/<module>!<method>.action" form, as the code's own direct addresses do
 * ("/search!execute.action", "/message!saveMsgRecord.action").
 */
public class ApiConstants {

	/**
	 * SparseArray keeps its keys sorted ascending, which fixes the order in which getApiId scans.
	 */
	private static final SparseArray<ApiConfig> CONFIGS = new SparseArray<ApiConfig>();

	static {
		// The order of the put calls does not matter for lookup, since the array sorts by id; an
		// id put twice keeps only the later config.
		put(1, "/home!getHomeData.action", "GET");
		put(2, "/category!getCommonCategory.action", "GET");
		put(3, "/category!getSpecialCategory.action", "GET");
		// Ten entries use POST (4, 5, 25, 26, 27, 30, 63, 85, 86, 90); all others are GET.
		put(4, "/app!checkAppsUpgrade.action", "POST");
		put(5, "/message!saveMsgRecord.action", "POST");
		put(6, "/message!getPushMessage.action", "GET");
		put(7, "/album!getTopDeveloper.action", "GET");
		put(8, "/album!getBestAlbum.action", "GET");
		put(9, "/category!getPhoneType.action", "GET");
		put(10, "/app!getAppsRelated.action", "GET");
		put(11, "/fun_app!getCrackGames.action", "GET");
		put(12, "/category!getTestCategory.action", "GET");
		put(13, "/category!getAppsByCategoryId.action", "GET");
		put(14, "/fun_app!getNetGames.action", "GET");
		put(15, "/fun_app!getHotGames.action", "GET");
		put(17, "/fun_app!guessULove.action", "GET");
		put(18, "/rank!getMostDownloaded.action", "GET");
		put(19, "/rank!getLongestPlayed.action", "GET");
		put(20, "/rank!getNewest.action", "GET");
		put(21, "/app!getAppsDetail.action", "GET");
		put(22, "/category!getAppsByCategory.action", "GET");
		put(23, "/app!getAppDetail.action", "GET");
		put(24, "/app!getGames.action", "GET");
		put(25, "/app!saveAskStrategy.action", "POST");
		put(26, "/app!saveEnjoy.action", "POST");
		put(27, "/app!saveDisenjoy.action", "POST");
		put(28, "/search!getHotWords.action", "GET");
		put(29, "/search!execute.action", "GET");
		put(30, "/feedback!leaveMessage.action", "POST");
		put(32, "/gift!getAppGift.action", "GET");
		put(34, "/article!getVideoList.action", "GET");
		put(35, "/article!getStrategyList.action", "GET");
		put(37, "/category!getAppsByCategoryTagId.action", "GET");
		put(40, "/fun_app!getMagicGames.action", "GET");
		put(42, "/comment!getAppComment.action", "GET");
		put(43, "/gift!getGiftArea.action", "GET");
		put(44, "/app!getOnekeyDown.action", "GET");
		put(45, "/fun_app!getNewArrival.action", "GET");
		put(46, "/category!getWebAppsByCategory.action", "GET");
		put(47, "/config!getServerConfig.action", "GET");
		put(48, "/device_adaption!getPerformance.action", "GET");
		put(49, "/app!getFromLestore.action", "GET");
		put(50, "/config!isUpdate.action", "GET");
		put(51, "/desktop!getPropertyByDesktop.action", "GET");
		put(52, "/desktop!getInfoByEndpage.action", "GET");
		put(53, "/article!cancelStrategy.action", "GET");
		put(54, "/app!recByApp.action", "GET");
		put(55, "/desktop!getRecommendByAdaption.action", "GET");
		put(56, "/desktop!getDesktopFolder.action", "GET");
		put(57, "/app!getVersionCodes.action", "GET");
		put(58, "/app!getmyGames.action", "GET");
		put(59, "/desktop!getSuperScripts.action", "GET");
		put(60, "/config!checkVersion.action", "GET");
		put(61, "/album!getAlbumAppsByCategoryId.action", "GET");
		put(62, "/category!getTagAppsByCategoryId.action", "GET");
		put(63, "/comment!addAppComment.action", "POST");
		put(64, "/assistant!getGameAssistantInfo.action", "GET");
		put(65, "/assistant!getStrategyAndBbsInfo.action", "GET");
		put(66, "/assistant!getGiftInfo.action", "GET");
		put(67, "/category!getNewCategory.action", "GET");
		put(68, "/category!getCategoryApps.action", "GET");
		put(69, "/config!getClientConfig.action", "GET");
		put(70, "/home!getHomeDataByChannel.action", "GET");
		put(71, "/category!getThirdPhoneType.action", "GET");
		put(72, "/home!getHome5Data.action", "GET");
		put(73, "/home!getHome5DataByChannel.action", "GET");
		put(74, "/gift!getAppGift5.action", "GET");
		put(75, "/article!getVideoList5.action", "GET");
		put(76, "/article!getStrategyList5.action", "GET");
		put(77, "/activity!getAppActivityList5.action", "GET");
		put(78, "/app!getAppDetail5.action", "GET");
		put(79, "/category!getDetailAppsByTag.action", "GET");
		put(80, "/activity!getAllActivities.action", "GET");
		put(81, "/activity!getAllAppActivities.action", "GET");
		put(82, "/home!getLargeApps.action", "GET");
		put(83, "/message!getPushReminder.action", "GET");
		put(84, "/search!getSearchHotWords.action", "GET");
		put(85, "/feedback!feedback.action", "POST");
		put(86, "/message!pushPTtoServer.action", "POST");
		put(87, "/feedback!getRemainder.action", "GET");
		put(88, "/feedback!getFeedbacks.action", "GET");
		put(89, "/search!getSearchAssciationList.action", "GET");
		put(90, "/comment!addReview.action", "POST");
		put(91, "/home!getNewestGameList.action", "GET");
	}

	/**
	 * SparseArray.put replaces any config already stored at apiId, so a repeated id silently
	 * overrides the earlier path.
	 */
	private static void put(int apiId, String path, String method) {
		CONFIGS.put(apiId, new ApiConfig(path, method));
	}

	/**
	 * The config of apiId, or null for an id with no api.
	 */
	public static ApiConfig getApiConfig(int apiId) {
		// Binary search over the sorted keys; an id with no entry, such as 16, returns null, so
		// callers must check before calling getUri.
		return CONFIGS.get(apiId);
	}

	/**
	 * The id of the api whose address requestAPI is, or -1. Used by the parsers that serve
	 * several ids.
	 */
	public static int getApiId(String requestAPI) {
		// Linear scan in ascending id order; the first config whose path ends requestAPI wins.
		// Example: "…/fun_app!getHotGames.action" ends with the path of id 15, so the result is
		// 15.
		for (int i = 0; i < CONFIGS.size(); i++) {
			// The match is on the end of the string, so an address that still carries a "?query"
			// matches nothing and gives -1; a null requestAPI also gives -1 without throwing.
			if (requestAPI != null && requestAPI.endsWith(CONFIGS.valueAt(i).path)) {
				return CONFIGS.keyAt(i);
			}
		}
		// -1 is not an id in the table, and FunAppsByTypeParser passes it unchanged to BaseUtils
		// when no path matched.
		return -1;
	}
}
