/*
 * Serves the IApiService calls for GCService's clients by handing each one to a GameCenterApi
 * built with the hosting GCService. Every call method does the same two things: it wraps the
 * caller's callback in a fresh ResultHandler, and it passes its own arguments, unchanged and in
 * order, to the api method of the same name. The one exception is getHome5DataBychannel. The api
 * later reports through that handler, which turns the outcome into a Result. Its IGCService hooks
 * are empty and it registers for no actions or events, so GCService only creates it, looks it up
 * and destroys it.
 */
package com.lenovo.gamecenter.platform.service.impl;

import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.lenovo.gamecenter.platform.ResultError;
import com.lenovo.gamecenter.platform.api.AsyncResponseHandler;
import com.lenovo.gamecenter.platform.api.GameCenterApi;
import com.lenovo.gamecenter.platform.api.IGCApi;
import com.lenovo.gamecenter.platform.service.GCService;
import com.lenovo.gamecenter.platform.service.IGCService;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.IApiService;
import com.lenovo.gamecenter.platform.service.aidl.Result;

/**
 * The "gamecenter_api" sub-service of GCService: each call goes to the game center api, and its
 * outcome comes back to the caller's IApiCallback as a Result (the parsed answer on success, the
 * HTTP status as error code on failure).
 */
public class GCApiService extends IApiService.Stub implements IGCService {
	/**
	 * Used by ResultHandler's log lines.
	 */
	private static final String TAG = "GCApiService";

	/**
	 * One api object for the sub-service's lifetime; every call below goes through it.
	 */
	private final IGCApi mApi;

	/**
	 * GCService builds this by reflection and needs exactly this public (GCService) constructor.
	 * The class declares no getDepends, so no other sub-service is created ahead of it.
	 */
	public GCApiService(GCService service) {
		mApi = new GameCenterApi(service);
	}

	/**
	 * A new handler per call, so two calls in flight never share a callback.
	 */
	@Override
	public void getOnekeyDown(IApiCallback callback) {
		mApi.getOnekeyDown(new ResultHandler(callback));
	}

	@Override
	public void getCommonCategory(IApiCallback callback) {
		mApi.getCommonCategory(new ResultHandler(callback));
	}

	@Override
	public void getSpecialCategory(IApiCallback callback) {
		mApi.getSpecialCategory(new ResultHandler(callback));
	}

	@Override
	public void getThirdPhoneType(IApiCallback callback) {
		mApi.getThirdPhoneType(new ResultHandler(callback));
	}

	@Override
	public void getBestAlbum(IApiCallback callback) {
		mApi.getBestAlbum(new ResultHandler(callback));
	}

	@Override
	public void getTopDeveloper(IApiCallback callback) {
		mApi.getTopDeveloper(new ResultHandler(callback));
	}

	/**
	 * One of three overrides that keep the interface's throws RemoteException; the others drop it,
	 * which Java allows for an override.
	 */
	@Override
	public void getClientConfig(IApiCallback callback) throws RemoteException {
		mApi.getClientConfig(new ResultHandler(callback));
	}

	/**
	 * Only here do the interface name and the api name differ: the call goes to getHome5Data.
	 */
	@Override
	public void getHome5DataBychannel(String channel, IApiCallback callback) {
		mApi.getHome5Data(channel, new ResultHandler(callback));
	}

	/**
	 * start and count go through as given, with no range check on this side.
	 */
	@Override
	public void getFunAppsByType(int type, int start, int count, IApiCallback callback) {
		mApi.getFunAppsByType(type, start, count, new ResultHandler(callback));
	}

	@Override
	public void getRankAppsByType(int type, int start, int count, IApiCallback callback) {
		mApi.getRankAppsByType(type, start, count, new ResultHandler(callback));
	}

	/**
	 * packageNames is forwarded as one String.
	 */
	@Override
	public void guessULove(int apiId, int start, int count, String packageNames, IApiCallback callback) {
		mApi.guessULove(apiId, start, count, packageNames, new ResultHandler(callback));
	}

	@Override
	public void getAlbumAppsByCategoryId(String categoryId, int start, int count, IApiCallback callback) {
		mApi.getAlbumAppsByCategoryId(categoryId, start, count, new ResultHandler(callback));
	}

	@Override
	public void getTagAppsByCategoryId(String categoryId, IApiCallback callback) {
		mApi.getTagAppsByCategoryId(categoryId, new ResultHandler(callback));
	}

	@Override
	public void getAppsByCategory(String categoryId, int start, int count, IApiCallback callback) {
		mApi.getAppsByCategory(categoryId, start, count, new ResultHandler(callback));
	}

	@Override
	public void getDetailAppsByTag(String tag, int start, int count, IApiCallback callback) {
		mApi.getDetailAppsByTag(tag, start, count, new ResultHandler(callback));
	}

	@Override
	public void getSearchHotWords(IApiCallback callback) {
		mApi.getSearchHotWords(new ResultHandler(callback));
	}

	@Override
	public void getSearchAssciationList(String keyword, IApiCallback callback) {
		mApi.getSearchAssciationList(keyword, new ResultHandler(callback));
	}

	@Override
	public void searchAppsByKeyword(String keyword, int start, int count, IApiCallback callback) {
		mApi.searchAppsByKeyword(keyword, start, count, new ResultHandler(callback));
	}

	@Override
	public void getAppDetail(String packageName, String versionCode, IApiCallback callback) {
		mApi.getAppDetail(packageName, versionCode, new ResultHandler(callback));
	}

	@Override
	public void getAppDetail5(String packageName, String versionCode, int type, String uid, IApiCallback callback) {
		mApi.getAppDetail5(packageName, versionCode, type, uid, new ResultHandler(callback));
	}

	@Override
	public void getAppsRelated(String packageName, String versionCode, IApiCallback callback) {
		mApi.getAppsRelated(packageName, versionCode, new ResultHandler(callback));
	}

	@Override
	public void getAppGift(String packageName, String versionCode, String uid, IApiCallback callback) {
		mApi.getAppGift(packageName, versionCode, uid, new ResultHandler(callback));
	}

	@Override
	public void getAppGift5(String packageName, String versionCode, String uid, int type, IApiCallback callback) {
		mApi.getAppGift5(packageName, versionCode, uid, type, new ResultHandler(callback));
	}

	@Override
	public void getAppArticleGetVideoList(String packageName, String versionCode, int type, IApiCallback callback) {
		mApi.getAppArticleGetVideoList(packageName, versionCode, type, new ResultHandler(callback));
	}

	@Override
	public void getAppArticleGetStrategyList(String packageName, String versionCode, int type, IApiCallback callback) {
		mApi.getAppArticleGetStrategyList(packageName, versionCode, type, new ResultHandler(callback));
	}

	@Override
	public void getAppArticleGetStrategyList5(String packageName, String versionCode, int type, IApiCallback callback) {
		mApi.getAppArticleGetStrategyList5(packageName, versionCode, type, new ResultHandler(callback));
	}

	@Override
	public void getAppActivityList5(String packageName, String versionCode, IApiCallback callback) {
		mApi.getAppActivityList5(packageName, versionCode, new ResultHandler(callback));
	}

	@Override
	public void saveAskStrategy(String packageName, String versionCode, String uid, IApiCallback callback) {
		mApi.saveAskStrategy(packageName, versionCode, uid, new ResultHandler(callback));
	}

	@Override
	public void saveEnjoy(String packageName, String versionCode, String uid, IApiCallback callback) {
		mApi.saveEnjoy(packageName, versionCode, uid, new ResultHandler(callback));
	}

	@Override
	public void saveDisenjoy(String packageName, String versionCode, String uid, IApiCallback callback) {
		mApi.saveDisenjoy(packageName, versionCode, uid, new ResultHandler(callback));
	}

	/**
	 * Eight String arguments, the paging values included, are forwarded in interface order;
	 * swapping two of them would still compile.
	 */
	@Override
	public void getAppComment(String headerName, String headerValue, String lang, String startIndex, String count, String bizIdentity, String reserved, String pa, IApiCallback callback) {
		mApi.getAppComment(headerName, headerValue, lang, startIndex, count, bizIdentity, reserved, pa, new ResultHandler(callback));
	}

	/**
	 * Twelve values are forwarded by position. grade and ci are the only ints, so a mix-up among
	 * the Strings would compile without complaint.
	 */
	@Override
	public void addAppComment(String reserved, String clientId, String lang, String bizCode, String bizIdentity, String versionCode, int grade, String content, String pa, String cookie, String from, int ci, IApiCallback callback) {
		mApi.addAppComment(reserved, clientId, lang, bizCode, bizIdentity, versionCode, grade, content, pa, cookie, from, ci, new ResultHandler(callback));
	}

	/**
	 * parentId and originalCommentId are the two ints that follow eight Strings.
	 */
	@Override
	public void addReview(String clientId, String bizIdentity, String bizCode, String versionCode, String content, String pa, String cookie, String from, int parentId, int originalCommentId, IApiCallback callback) {
		mApi.addReview(clientId, bizIdentity, bizCode, versionCode, content, pa, cookie, from, parentId, originalCommentId, new ResultHandler(callback));
	}

	@Override
	public void getGameAssistantInfo(String packageName, String versionCode, String uid, long lastTime, String from, IApiCallback callback) throws RemoteException {
		mApi.getGameAssistantInfo(packageName, versionCode, uid, lastTime, from, new ResultHandler(callback));
	}

	@Override
	public void getRemainder(String mac, String type, long lastTime, String lenovoIdName, IApiCallback callback) {
		mApi.getRemainder(mac, type, lastTime, lenovoIdName, new ResultHandler(callback));
	}

	@Override
	public void pushPTtoServer(String pt, String expireDate, String uid, String lenovoIdName, IApiCallback callback) throws RemoteException {
		mApi.pushPTtoServer(pt, expireDate, uid, lenovoIdName, new ResultHandler(callback));
	}

	/**
	 * Nothing to set up: mApi is made in the constructor.
	 */
	@Override
	public void onCreate() {
	}

	@Override
	public void onStart() {
	}

	/**
	 * Empty, as are the two event hooks below; this class never calls GCService's register methods
	 * itself.
	 */
	@Override
	public void onReceiveAction(Intent intent) {
	}

	@Override
	public void onReceiveEvent(IGCService service, Intent intent) {
	}

	@Override
	public void onEventSent(Intent intent) {
	}

	/**
	 * Returns 0 for this sub-service.
	 */
	@Override
	public long needKeepService() {
		return 0;
	}

	@Override
	public void onDestroy() {
	}

	/**
	 * Hands the outcome of one api call to its IApiCallback.
	 */
	@SuppressWarnings("rawtypes")
	static class ResultHandler implements AsyncResponseHandler {
		/**
		 * May be null; both outcomes then drop the answer.
		 */
		private final IApiCallback callback;

		/**
		 * Holds the caller's callback for exactly one call.
		 */
		ResultHandler(IApiCallback callback) {
			this.callback = callback;
		}

		/**
		 * Success always carries error code 0 alongside the parsed answer: a model m becomes
		 * Result(m, 0). A failure with no answer also has code 0, so callers tell the two apart by
		 * which callback method runs, not by the code.
		 */
		@Override
		public void onSuccess(Object result) {
			if (callback != null) {
				try {
					callback.onSuccess(new Result(result, 0));
				} catch (RemoteException e) {
					// A RemoteException from the callback is logged here and goes no further into
					// the api's code.
					Log.e(TAG, "onSuccess", e);
				}
			}
		}

		/**
		 * On failure the result is always null and the code comes from the error: an error whose
		 * getErrorCode() is 404 gives Result(null, 404).
		 */
		@Override
		public void onFailure(ResultError error) {
			if (callback != null) {
				try {
					callback.onFailure(new Result(null, error.getErrorCode()));
				} catch (RemoteException e) {
					Log.e(TAG, "onFailure", e);
				}
			}
		}
	}
}
