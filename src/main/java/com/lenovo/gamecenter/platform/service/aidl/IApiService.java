/*
 * Declares the api calls GCApiService serves, plus a Binder base for implementing them. No call
 * returns a value: each takes an IApiCallback last and hears its outcome through onSuccess or
 * onFailure with a Result. The Stub only attaches itself under the interface descriptor and
 * returns itself from asBinder, so an in-process caller holding the binder reaches the object
 * directly.
 */
package com.lenovo.gamecenter.platform.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The game center api as a service (AIDL-style; GCApiService, the "gamecenter_api" sub-service,
 * runs in the app's own process, so the Stub is called directly): one method per api call the
 * app makes, each answering through its IApiCallback.
 */
public interface IApiService extends IInterface {

	/**
	 * Each call from here to getClientConfig takes nothing but the callback.
	 */
	void getOnekeyDown(IApiCallback callback) throws RemoteException;

	void getCommonCategory(IApiCallback callback) throws RemoteException;

	void getSpecialCategory(IApiCallback callback) throws RemoteException;

	void getThirdPhoneType(IApiCallback callback) throws RemoteException;

	void getBestAlbum(IApiCallback callback) throws RemoteException;

	void getTopDeveloper(IApiCallback callback) throws RemoteException;

	void getClientConfig(IApiCallback callback) throws RemoteException;

	/**
	 * GCApiService forwards this call to an api method named getHome5Data, passing channel as
	 * given.
	 */
	void getHome5DataBychannel(String channel, IApiCallback callback) throws RemoteException;

	/**
	 * start and count are plain ints passed through unchanged; GCApiService checks no range.
	 */
	void getFunAppsByType(int type, int start, int count, IApiCallback callback) throws RemoteException;

	void getRankAppsByType(int type, int start, int count, IApiCallback callback) throws RemoteException;

	/**
	 * packageNames is one String rather than an array, and GCApiService hands it on untouched.
	 */
	void guessULove(int apiId, int start, int count, String packageNames, IApiCallback callback) throws RemoteException;

	void getAlbumAppsByCategoryId(String categoryId, int start, int count, IApiCallback callback) throws RemoteException;

	void getTagAppsByCategoryId(String categoryId, IApiCallback callback) throws RemoteException;

	void getAppsByCategory(String categoryId, int start, int count, IApiCallback callback) throws RemoteException;

	void getDetailAppsByTag(String tag, int start, int count, IApiCallback callback) throws RemoteException;

	void getSearchHotWords(IApiCallback callback) throws RemoteException;

	void getSearchAssciationList(String keyword, IApiCallback callback) throws RemoteException;

	void searchAppsByKeyword(String keyword, int start, int count, IApiCallback callback) throws RemoteException;

	void getAppDetail(String packageName, String versionCode, IApiCallback callback) throws RemoteException;

	/**
	 * Takes the same package and version as getAppDetail, plus type and uid; the two go to
	 * separate api calls.
	 */
	void getAppDetail5(String packageName, String versionCode, int type, String uid, IApiCallback callback) throws RemoteException;

	void getAppsRelated(String packageName, String versionCode, IApiCallback callback) throws RemoteException;

	void getAppGift(String packageName, String versionCode, String uid, IApiCallback callback) throws RemoteException;

	void getAppGift5(String packageName, String versionCode, String uid, int type, IApiCallback callback) throws RemoteException;

	void getAppArticleGetVideoList(String packageName, String versionCode, int type, IApiCallback callback) throws RemoteException;

	void getAppArticleGetStrategyList(String packageName, String versionCode, int type, IApiCallback callback) throws RemoteException;

	void getAppArticleGetStrategyList5(String packageName, String versionCode, int type, IApiCallback callback) throws RemoteException;

	void getAppActivityList5(String packageName, String versionCode, IApiCallback callback) throws RemoteException;

	void saveAskStrategy(String packageName, String versionCode, String uid, IApiCallback callback) throws RemoteException;

	void saveEnjoy(String packageName, String versionCode, String uid, IApiCallback callback) throws RemoteException;

	void saveDisenjoy(String packageName, String versionCode, String uid, IApiCallback callback) throws RemoteException;

	/**
	 * Here the paging values startIndex and count are Strings, unlike the int start and count of
	 * the list calls.
	 */
	void getAppComment(String headerName, String headerValue, String lang, String startIndex, String count, String bizIdentity, String reserved, String pa, IApiCallback callback) throws RemoteException;

	/**
	 * The longest call: grade and ci are its only ints, and the remaining arguments are Strings,
	 * all forwarded in this order.
	 */
	void addAppComment(String reserved, String clientId, String lang, String bizCode, String bizIdentity, String versionCode, int grade, String content, String pa, String cookie, String from, int ci, IApiCallback callback) throws RemoteException;

	void addReview(String clientId, String bizIdentity, String bizCode, String versionCode, String content, String pa, String cookie, String from, int parentId, int originalCommentId, IApiCallback callback) throws RemoteException;

	/**
	 * lastTime is a long, as in getRemainder.
	 */
	void getGameAssistantInfo(String packageName, String versionCode, String uid, long lastTime, String from, IApiCallback callback) throws RemoteException;

	void getRemainder(String mac, String type, long lastTime, String lenovoIdName, IApiCallback callback) throws RemoteException;

	void pushPTtoServer(String pt, String expireDate, String uid, String lenovoIdName, IApiCallback callback) throws RemoteException;

	/**
	 * Abstract: it implements none of the calls. GCApiService extends it.
	 */
	abstract class Stub extends Binder implements IApiService {
		private static final String DESCRIPTOR = "com.lenovo.gamecenter.platform.service.aidl.IApiService";

		public Stub() {
			// Registers this object for DESCRIPTOR, so queryLocalInterface with that name returns
			// it rather than null.
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
