/*
 * Declares the game server calls as void methods, so a result can reach the caller only through
 * the AsyncResponseHandler passed last. In the shown callbacks, a successful body goes through the
 * api's processResponse and sanityCheck, then a per-call parser, then handleSuccess. A failed
 * request first goes to interceptFailure with its HTTP status, and then to the handler's onFailure
 * as a ResultError. Each parser either hands back the body text unchanged or builds a model
 * through BaseUtils.parajsondata, using a fixed api id or the id looked up from the request's api
 * name.
 */
package com.lenovo.gamecenter.platform.api;

/**
 * The game center server's calls. Each call sends its parameters to the api its id names in
 * ApiConstants and hands the parsed answer, or a ResultError, to the handler.
 */
public interface IGCApi {

	/**
	 * grade and ci go as ints beside ten String fields; any failure reaches handler.onFailure only
	 * when the handler is not null.
	 */
	void addAppComment(String reserved, String clientId, String lang, String bizCode, String bizIdentity, String versionCode, int grade, String content, String pa, String cookie, String from, int ci, AsyncResponseHandler<String> handler);

	void addReview(String clientId, String bizIdentity, String bizCode, String versionCode, String content, String pa, String cookie, String from, int parentId, int originalCommentId, AsyncResponseHandler<String> handler);

	void cancelStrategy(String packageName, AsyncResponseHandler<String> handler);

	void checkAppsUpgrade(String reserved, String clientId, String lang, String palg, String pa, String data, String contentType, AsyncResponseHandler<String> handler);

	void checkVersion(AsyncResponseHandler<String> handler);

	void feedback(String content, String email, String lenovoIdName, AsyncResponseHandler<String> handler);

	void geServerConfig(AsyncResponseHandler<String> handler);

	void getAlbumAppsByCategoryId(String categoryId, int start, int count, AsyncResponseHandler<String> handler);

	void getAllActivities(AsyncResponseHandler<String> handler);

	void getAllAppActivities(String packageName, AsyncResponseHandler<String> handler);

	void getAppActivityList5(String packageName, String versionCode, AsyncResponseHandler<String> handler);

	void getAppArticleGetStrategyList(String packageName, String versionCode, int type, AsyncResponseHandler<String> handler);

	void getAppArticleGetStrategyList5(String packageName, String versionCode, int type, AsyncResponseHandler<String> handler);

	void getAppArticleGetVideoList(String packageName, String versionCode, int type, AsyncResponseHandler<String> handler);

	void getAppArticleGetVideoList5(String packageName, String versionCode, int type, AsyncResponseHandler<String> handler);

	void getAppComment(String headerName, String headerValue, String lang, String startIndex, String count, String bizIdentity, String reserved, String pa, AsyncResponseHandler<String> handler);

	void getAppDetail(String packageName, String versionCode, AsyncResponseHandler<String> handler);

	void getAppDetail5(String packageName, String versionCode, int type, String uid, AsyncResponseHandler<String> handler);

	void getAppGift(String packageName, String versionCode, String uid, AsyncResponseHandler<String> handler);

	void getAppGift5(String packageName, String versionCode, String uid, int type, AsyncResponseHandler<String> handler);

	void getAppsByCategory(String categoryId, int start, int count, AsyncResponseHandler<String> handler);

	void getAppsByCategoryId(String categoryId, int start, int count, AsyncResponseHandler<String> handler);

	void getAppsByCategoryTagId(String categoryId, int start, int count, int tagId, AsyncResponseHandler<String> handler);

	void getAppsDetail(String packageNames, AsyncResponseHandler<String> handler);

	void getAppsRelated(String packageName, String versionCode, AsyncResponseHandler<String> handler);

	void getBestAlbum(AsyncResponseHandler<String> handler);

	void getCategoryApps(String categoryId, int type, int start, int count, AsyncResponseHandler<String> handler);

	void getClientConfig(AsyncResponseHandler<String> handler);

	void getCommonCategory(AsyncResponseHandler<String> handler);

	void getDesktopFolder(AsyncResponseHandler<String> handler);

	void getDetailAppsByTag(String tag, int start, int count, AsyncResponseHandler<String> handler);

	void getFeedbacks(String mac, String lenovoIdName, AsyncResponseHandler<String> handler);

	void getFromLestore(String apkMd4, AsyncResponseHandler<String> handler);

	void getFunAppsByType(int type, int start, int count, AsyncResponseHandler<String> handler);

	void getGameAssistantInfo(String packageName, String versionCode, String uid, long lastTime, String from, AsyncResponseHandler<String> handler);

	/**
	 * Its parser does not return the text: it builds the model BaseUtils.parajsondata gives for
	 * api 24 from the body.
	 */
	void getGames(String packageNames, AsyncResponseHandler<String> handler);

	void getGiftArea(String uid, AsyncResponseHandler<String> handler);

	/**
	 * lastTime is a long; the parser for this call passes the body through as text, so reading the
	 * JSON is left to the handler.
	 */
	void getGiftInfo(String packageName, long lastTime, AsyncResponseHandler<String> handler);

	/**
	 * Overloaded with the channel form below; the two parsers build models for different api ids
	 * (72 here, 73 for the channel form), so the overloads do not yield the same model.
	 */
	void getHome5Data(AsyncResponseHandler<String> handler);

	void getHome5Data(String channel, AsyncResponseHandler<String> handler);

	/**
	 * The plain form's parser builds the model for api 1, while the channel form's parser returns
	 * the body text unchanged, so switching overloads changes what kind of result the handler
	 * gets.
	 */
	void getHomeData(AsyncResponseHandler<String> handler);

	void getHomeData(String channel, AsyncResponseHandler<String> handler);

	void getHotWords(String reserved, String clientId, AsyncResponseHandler<String> handler);

	void getInfoByEndpage(AsyncResponseHandler<String> handler);

	void getLargeApps(int start, int count, AsyncResponseHandler<String> handler);

	void getNewArrival(int start, int count, AsyncResponseHandler<String> handler);

	void getNewCategory(int groupId, AsyncResponseHandler<String> handler);

	void getNewestGameList(int start, int count, AsyncResponseHandler<String> handler);

	void getOnekeyDown(AsyncResponseHandler<String> handler);

	void getPerformance(String brand, String gpu, String ram, AsyncResponseHandler<String> handler);

	void getPhoneType(AsyncResponseHandler<String> handler);

	void getPropertyByDesktop(AsyncResponseHandler<String> handler);

	void getPushMessage(String uid, String lenovoId, String lenovoIdName, long msgId, String channelId, String local, String packageName, String versionName, int versionCode, AsyncResponseHandler<String> handler);

	void getPushReminder(String packageName, String versionCode, int type, String uid, AsyncResponseHandler<String> handler);

	/**
	 * The parser for this call does not use a fixed id: it maps the request's api name through
	 * ApiConstants.getApiId, so the model built depends on which api the request went to.
	 */
	void getRankAppsByType(int type, int start, int count, AsyncResponseHandler<String> handler);

	void getRecommendByAdaption(AsyncResponseHandler<String> handler);

	void getRemainder(String mac, String type, long lastTime, String lenovoIdName, AsyncResponseHandler<String> handler);

	void getSearchAssciationList(String keyword, AsyncResponseHandler<String> handler);

	void getSearchHotWords(AsyncResponseHandler<String> handler);

	void getSpecialCategory(AsyncResponseHandler<String> handler);

	/**
	 * As with getGiftInfo, lastTime is a long and the parser hands the body back as text for the
	 * handler to read.
	 */
	void getStrategyAndBbsInfo(String packageName, long lastTime, AsyncResponseHandler<String> handler);

	void getSuperScripts(AsyncResponseHandler<String> handler);

	void getTagAppsByCategoryId(String categoryId, AsyncResponseHandler<String> handler);

	void getTestCategory(int start, int count, AsyncResponseHandler<String> handler);

	void getThirdPhoneType(AsyncResponseHandler<String> handler);

	void getTopDeveloper(AsyncResponseHandler<String> handler);

	void getVersionCodes(String packageNames, AsyncResponseHandler<String> handler);

	void getWebAppsByCategory(String categoryId, AsyncResponseHandler<String> handler);

	void getmyGames(AsyncResponseHandler<String> handler);

	/**
	 * apiId is chosen by the caller; the parser maps the request's api name back to an id through
	 * ApiConstants.getApiId before calling BaseUtils.parajsondata, so the model built follows the
	 * api the request was sent to.
	 */
	void guessULove(int apiId, int start, int count, String packageNames, AsyncResponseHandler<String> handler);

	void isUpdate(String lang, AsyncResponseHandler<String> handler);

	/**
	 * The parser for this call builds the model for api 30 from the body, unlike the calls whose
	 * parsers return the text unchanged.
	 */
	void leaveMessage(String content, String email, AsyncResponseHandler<String> handler);

	void pushPTtoServer(String pt, String expireDate, String uid, String lenovoIdName, AsyncResponseHandler<String> handler);

	void recByApp(String packageNames, AsyncResponseHandler<String> handler);

	void saveAskStrategy(String packageName, String versionCode, String uid, AsyncResponseHandler<String> handler);

	void saveDisenjoy(String packageName, String versionCode, String uid, AsyncResponseHandler<String> handler);

	void saveEnjoy(String packageName, String versionCode, String uid, AsyncResponseHandler<String> handler);

	void saveMsgRecord(String msgId, String lenovoIdName, AsyncResponseHandler<String> handler);

	void searchAppsByKeyword(String keyword, int start, int count, AsyncResponseHandler<String> handler);
}
