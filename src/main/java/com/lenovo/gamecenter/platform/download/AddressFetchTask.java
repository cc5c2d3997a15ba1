/*
 * Looks up a game's download address on a background thread, then starts the download on the main
 * thread if the game's database record still shows it as running. doInBackground fills a
 * MagicGameInfo from ten string parameters and takes one of three paths: the large-package query
 * for type 10, the versioned query, or the unversioned query when the version code is 0 or less.
 * The two versioned/unversioned queries read clientId and pa from the default SharedPreferences
 * and register first if either is missing. On status 308 they re-register and call themselves
 * again, bounded by a shared retry counter. parseAddressData fills the game info and chooses save
 * file names, which onPostExecute reads to start the download.
 */
package com.lenovo.gamecenter.platform.download;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.lenovo.gamecenter.platform.Constants$App;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.Md5Util;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;
import com.lenovo.gamecenter.platform.utils.RSAUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance fields carry state from doInBackground to onPostExecute, so each task object serves one
 * game and one execution.
 */
class AddressFetchTask extends AsyncTask<String, Integer, Long> {

	private final MagicDownloadService instance;
	private MagicGameInfo mGameInfo = new MagicGameInfo();
	private boolean mUpdateOnly = false;
	/**
	 * getApkUrl and getApkUrlNoVersion share this budget and increment mRetryNum before checking
	 * it. For example, the first fetch is 1, two 308 re-register retries are 2 and 3, and a fourth
	 * call fails with Clientid_Expired.
	 */
	private int mMaxRetry = 3;
	private int mRetryNum = 0;
	/**
	 * The save file names stay null until parseAddressData succeeds, and onPostExecute picks one
	 * of them by game type.
	 */
	private String mLcaFileName = null;
	private String mApkFileName = null;
	private String mXpkFileName = null;

	/**
	 * updateOnly is not used here; it is passed on unchanged to handleUpdateApkData once the
	 * address is known.
	 */
	public AddressFetchTask(MagicDownloadService instance, boolean updateOnly) {
		this.instance = instance;
		mUpdateOnly = updateOnly;
		mRetryNum = 0;
	}

	/**
	 * 客户端注册，获取clientId和pa的值。网络接口通信，需在子线程中调用.
	 * 
	 * @return true注册成功，false注册失败
	 */
	private boolean register() {
		boolean result = doRegister();
		instance.mLogWrite.write("MagicDownloadService",
				"registerAppStore doRegister=" + result);
		// A failed registration is reported here as Register_Failed, so callers only need to
		// return when this is false.
		if (result == false) {
			instance.mMagicDownloadManagerInterface.handleUpdateGetAddressFail(mGameInfo,
					"Register_Failed");
			result = false;
			return result;
		}
		result = true;
		return result;
	}

	/**
	 * 获取地址结果解析.
	 * 
	 * @return true解析成功，false解析失败
	 */
	private boolean parseAddressData(String data) {
		instance.mLogWrite.write("MagicDownloadService",
				"handleGetAddressOK STATUS_CODE_OK data=" + data);
		// Non-JSON bodies are rejected before any field of mGameInfo is touched.
		if (AppUtil.ensureJson(data) == false) {
			instance.mMagicDownloadManagerInterface.handleUpdateGetAddressFail(mGameInfo, "Address_Data_Error");
			return false;
		}
		String signStr = null;
		String packageName = null;
		String versionName = null;
		// Each key is optional, and a missing key leaves the value already in mGameInfo, such as
		// the name taken from the task parameters. On a JSONException, fields read before the bad
		// one keep their new values.
		try {
			JSONObject result = new JSONObject(data);
			if (result.has("icon_addr")) {
				mGameInfo.mIconAddr = result.getString("icon_addr");
			}
			if (result.has("downurl")) {
				mGameInfo.mUrl = result.getString("downurl");
			}
			if (result.has("MD5")) {
				mGameInfo.mMd5 = result.getString("MD5");
			}
			if (result.has("app_size")) {
				mGameInfo.mFileSize = result.getLong("app_size");
			}
			if (result.has("app_version")) {
				mGameInfo.mVersionName = result.getString("app_version");
			}
			if (result.has("app_name")) {
				mGameInfo.mGameName = result.getString("app_name");
			}
			if (result.has("app_package_name")) {
				packageName = result.getString("app_package_name");
			}
			if (result.has("app_versionname")) {
				versionName = result.getString("app_versionname");
			}
			if (result.has("s")) {
				signStr = result.getString("s");
			}

			instance.mLogWrite
					.write("MagicDownloadService",
							"handleGetAddressOK  mUrl="
									+ mGameInfo.mUrl + "  mMd5="
									+ mGameInfo.mMd5 + "   mFileSize="
									+ mGameInfo.mFileSize
									+ "   mVersionName="
									+ mGameInfo.mVersionName);

		} catch (JSONException e) {
			// malformed data: fields not yet read stay unset
		}

		// Large packages (type 10) skip the RSA check; every other type needs a signature covering
		// the package name, version name and URL.
		if (mGameInfo.mType != 10) {
			boolean sigResult = verifySignature(packageName, versionName,
					mGameInfo.mUrl, signStr);

			instance.mLogWrite.write("MagicDownloadService",
					"checkSingature is " + sigResult);

			if (sigResult == false) {
				// Clearing the URL makes the later isAddressValid check in onPostExecute fail, so
				// no download starts from an address with a bad signature.
				mGameInfo.mUrl = null;
				instance.mMagicDownloadManagerInterface.handleUpdateGetAddressFail(mGameInfo,
						"Address_Signature_Error");
				return false;
			}
		}

		// isAddressValid also raises a missing or zero file size to 1.
		if (isAddressValid() == false) {
			instance.mLogWrite.write("MagicDownloadService",
					"handleGetAddressOK get address error");
			instance.mMagicDownloadManagerInterface.handleUpdateGetAddressFail(mGameInfo,
					"Address_Data_Error");
			return false;
		}
		// Large packages save under the MD5 of the package name plus .xpk. For normal packages,
		// type 2 uses the server MD5 with no .lca name, types 1 and others use the package-name
		// MD5 for both names, and smart packages use the server MD5 with .sd and .apk.
		if (mGameInfo.mType == 10) {// 大包
			mXpkFileName = Md5Util.getStringMd5(mGameInfo.mPackageName)
					+ ".xpk";

		} else {// 普通包
			if (mGameInfo.mIsSmart == 0) {
				switch (mGameInfo.mType) {
				case 1: {
					String page = Md5Util.getStringMd5(mGameInfo
							.mPackageName);
					mLcaFileName = page + ".lca";
					mApkFileName = page + ".apk";
					break;
				}
				case 2:
					mLcaFileName = null;
					mApkFileName = mGameInfo.mMd5 + ".apk";
					break;
				default: {
					String page = Md5Util.getStringMd5(mGameInfo
							.mPackageName);
					mLcaFileName = page + ".lca";
					mApkFileName = page + ".apk";
					break;
				}
				}

			} else if (mGameInfo.mIsSmart == 1) {
				mLcaFileName = mGameInfo.mMd5 + ".sd";
				mApkFileName = mGameInfo.mMd5 + ".apk";
				instance.mLogWrite
						.write("MagicDownloadService",
								"handleGetAddressOK mIsSmart="
										+ mGameInfo.mIsSmart
										+ "   mLcaFileName=" + mLcaFileName
										+ "   mApkFileName=" + mApkFileName);
			}
		}
		return true;
	}

	/**
	 * The signed message is the plain concatenation of the three strings, e.g. "p" + "v" + "u"
	 * gives "pvu". An empty signature or any null part returns false without calling RSAUtil.
	 */
	private boolean verifySignature(String packageName, String versionName,
			String url, String sign) {
		boolean result = true;

		if (sign == null || (sign.length() <= 0)) {
			return false;
		}

		if ((packageName == null) || (versionName == null) || (url == null)) {
			return false;
		}

		String signStr = packageName + versionName + url;
		result = RSAUtil.doCheck(signStr, sign);

		return result;
	}

	/**
	 * Succeeds only if the status is "200" and the body is JSON with both clientid and pa.
	 * getString throws when either key is missing, which returns false before anything is saved.
	 */
	private boolean doRegister() {
		boolean result = true;
		instance.mLogWrite.write("MagicDownloadService", "registerAppStore");

		SharedPreferences settings = AppUtil.getDefaultSharedPreferences(instance.mContext);
		String[] dataResult = AppUtil.register(instance.mContext,
				30000);
		if ((dataResult[0] != null) && dataResult[0].equals("200")
				&& (AppUtil.ensureJson(dataResult[1]))) {

			instance.mLogWrite.write("MagicDownloadService",
					"registerAppStore save data");

			try {
				JSONObject clientObj = new JSONObject(dataResult[1]);
				String clientID = clientObj.getString("clientid");
				String pa = clientObj.getString("pa");

				long currentTime = AppUtil.getCurrentMills();

				SharedPreferences.Editor edit = settings.edit();
				edit.putString("key_clientid", clientID);
				edit.putString("key_pa", pa);
				edit.putLong("key_clientid_check_time", currentTime);
				// The check time is stored along with the id and pa, and commit writes
				// synchronously, so the caller can re-read the preferences right after this
				// returns true.
				edit.commit();

			} catch (JSONException e) {
				result = false;
				instance.mLogWrite.write("MagicDownloadService",
						"************registerAppStore save data error**********");
				return result;
			}

			instance.mLogWrite.write("MagicDownloadService",
					"*************registerAppStore OK************");
		} else {
			instance.mLogWrite.write("MagicDownloadService",
					"*************registerAppStore failed************");
			result = false;
		}

		return result;
	}

	/**
	 * Only a null URL is invalid. A size below 1, e.g. 0 or -1, is clamped to 1, which changes
	 * mGameInfo as a side effect.
	 */
	private boolean isAddressValid() {
		boolean result;
		if (mGameInfo.mUrl == null) {
			result = false;
		} else {
			result = true;
			if (mGameInfo.mFileSize < 1) {
				mGameInfo.mFileSize = 1L;
			}
		}
		return result;
	}

	/**
	 * Re-enters getApkUrl, which increments the shared counter again, so repeated 308 answers end
	 * at the retry limit rather than looping.
	 */
	private void retryApkUrlAfterRegister() {
		// 注册失败，发起通知，并返回
		if (!register()) {
			return;
		}
		// 注册成功，重新获取下载链接
		getApkUrl();
	}

	private void retryNoVersionUrlAfterRegister() {
		// 注册失败，发起通知，并返回
		if (!register()) {
			return;
		}
		// 注册成功，重新获取下载链接
		getApkUrlNoVersion();
	}

	// 获取不带版本的下载地址
	private void getApkUrlNoVersion() {
		String urlString;
		// The counter is incremented before the limit test, so mMaxRetry is the number of attempts
		// allowed, not the number of retries after the first.
		mRetryNum = mRetryNum + 1;
		instance.mLogWrite
				.write("MagicDownloadService",
						"handleGetApkDownloadUrlWithNoVersionCode mRetryNum="
								+ mRetryNum);
		if (mRetryNum > mMaxRetry) {
			instance.mMagicDownloadManagerInterface.handleUpdateGetAddressFail(mGameInfo,
					"Clientid_Expired");
			return;
		}

		SharedPreferences settings = AppUtil.getDefaultSharedPreferences(instance.mContext);
		String clientId = settings.getString("key_clientid", null);
		String pa = settings.getString("key_pa", null);

		instance.mLogWrite.write("MagicDownloadService",
				"handleGetApkDownloadUrlWithNoVersionCode clientId=" + mask(clientId)
						+ "   pa=" + mask(pa));
		// After a successful registration the values are read back from the same preferences
		// object, which now holds the committed clientid and pa.
		if ((clientId == null) || (pa == null)) {
			if (!register()) {
				return;
			}

			clientId = settings.getString("key_clientid", null);
			pa = settings.getString("key_pa", null);
			instance.mLogWrite.write("MagicDownloadService",
					"handleGetApkDownloadUrlWithNoVersionCode get clientId="
							+ mask(clientId) + "   pa=" + mask(pa));
		}

		// The normal endpoint sends the package type and update flag. The smart endpoint instead
		// sends the locale, the two MD5 values and palg=xd3, with dp fixed at 1.
		if (mGameInfo.mIsSmart == 0) {
			urlString = Settings.GW_SERVER_ADDRESS + "/ams/3.0/appdownaddress.do"
					+ "?pn="
					+ mGameInfo.mPackageName
					+ "&ty="
					+ mGameInfo.mType
					+ "&cid="
					+ Constants$App.CHANNEL_ID
					+ "&dp="
					+ mGameInfo.mIsUpdate
					+ "&dt=0"
					+ "&pa=" + pa;
		} else {
			urlString = Settings.GW_SERVER_ADDRESS + "/ams/api/appdownaddressSmart.do" + "?pn="
					+ mGameInfo.mPackageName + "&dp=1" + "&l="
					+ GameWorld.getApplication().getLocale() 
					+ "&cid=" + Constants$App.CHANNEL_ID + "&dt=0"
					+ "&lmd5=" + mGameInfo.mLmd5 + "&tmd5="
					+ mGameInfo.mTmd5 + "&palg=xd3"
					+ "&pa=" + pa;
		}
		// Element 0 of the result is the status code as a string and element 1 is the body;
		// clientId goes as a separate argument, not in the query.
		String[] dataResult = AppUtil.getData(urlString, clientId,
				30000);
		if (dataResult[0].equals("200")) {
			instance.mLogWrite.write("MagicDownloadService",
					"handleGetApkDownloadUrlWithNoVersionCode STATUS_CODE_OK");
			if (parseAddressData(dataResult[1]) == false) {
				return;
			}
		} else if (dataResult[0].equals("308")) {// 客户端统计ID过期,重新注册
			instance.mLogWrite
					.write("MagicDownloadService",
							"handleGetApkDownloadUrlWithNoVersionCode STATUS_CODE_REREGISTER");
			instance.mMagicDownloadManagerInterface.handleTrackGetAddressFail(mGameInfo,
					"Clientid_Expired");
			retryNoVersionUrlAfterRegister();
		} else {
			instance.mLogWrite.write("MagicDownloadService",
					"handleGetApkDownloadUrlWithNoVersionCode error");
			instance.mMagicDownloadManagerInterface.handleUpdateGetAddressFail(mGameInfo,
					dataResult[0]);
		}
	}

	// 获取带版本的下载地址
	private void getApkUrl() {
		String urlString;
		mRetryNum = mRetryNum + 1;
		instance.mLogWrite.write("MagicDownloadService",
				"handleGetApkDownloadUrl mRetryNum=" + mRetryNum);
		if (mRetryNum > mMaxRetry) {
			instance.mMagicDownloadManagerInterface.handleUpdateGetAddressFail(mGameInfo,
					"Clientid_Expired");
			return;
		}
		SharedPreferences settings = AppUtil.getDefaultSharedPreferences(instance.mContext);
		String clientId = settings.getString("key_clientid", null);
		String pa = settings.getString("key_pa", null);

		instance.mLogWrite.write("MagicDownloadService",
				"handleGetApkDownloadUrl clientId=" + mask(clientId) + "   pa=" + mask(pa));
		if ((clientId == null) || (pa == null)) {
			if (!register()) {
				return;
			}

			clientId = settings.getString("key_clientid", null);
			pa = settings.getString("key_pa", null);
			instance.mLogWrite.write("MagicDownloadService",
					"handleGetApkDownloadUrl get clientId=" + mask(clientId)
							+ "   pa=" + mask(pa));
		}

		// Same choice of endpoint as the unversioned query, but with vc carrying
		// mGameInfo.mVersionCode.
		if (mGameInfo.mIsSmart == 0) {
			urlString = Settings.GW_SERVER_ADDRESS + "/ams/3.0/appdownaddress.do"
					+ "?pn="
					+ mGameInfo.mPackageName
					+ "&vc="
					+ mGameInfo.mVersionCode
					+ "&ty="
					+ mGameInfo.mType
					+ "&cid="
					+ Constants$App.CHANNEL_ID
					+ "&dp="
					+ mGameInfo.mIsUpdate
					+ "&dt=0"
					+ "&pa=" + pa;
		} else {
			urlString = Settings.GW_SERVER_ADDRESS + "/ams/api/appdownaddressSmart.do" + "?pn="
					+ mGameInfo.mPackageName + "&vc="
					+ mGameInfo.mVersionCode + "&dp=1"
					+ "&l="+ GameWorld.getApplication().getLocale() 
					+ "&cid=" + Constants$App.CHANNEL_ID + "&dt=0"
					+ "&lmd5=" + mGameInfo.mLmd5 + "&tmd5="
					+ mGameInfo.mTmd5 + "&palg=xd3"
					+ "&pa=" + pa;
		}

		String[] dataResult = AppUtil.getData(urlString, clientId,
				30000);
		if (dataResult[0].equals("200")) {
			instance.mLogWrite.write("MagicDownloadService",
					"handleGetApkDownloadUrl STATUS_CODE_OK");
			if (parseAddressData(dataResult[1]) == false) {
				return;
			}
		} else if (dataResult[0].equals("308")) {// 客户端统计ID过期,重新注册
			instance.mLogWrite.write("MagicDownloadService",
					"handleGetApkDownloadUrl STATUS_CODE_REREGISTER");
			instance.mMagicDownloadManagerInterface.handleTrackGetAddressFail(mGameInfo,
					"Clientid_Expired");
			retryApkUrlAfterRegister();
		} else if (dataResult[0].equals("801")) {// APK不存在，无VC去获取下载地址
			instance.mLogWrite.write("MagicDownloadService",
					"handleGetApkDownloadUrl STATUS_CODE_APP_NOT_EXIST");
			instance.mMagicDownloadManagerInterface.handleTrackGetAddressFail(mGameInfo,
					"App_Not_Exist");
			getApkUrlNoVersion();
		} else {
			instance.mLogWrite.write("MagicDownloadService",
					"handleGetApkDownloadUrl error");
			instance.mMagicDownloadManagerInterface.handleUpdateGetAddressFail(mGameInfo,
					dataResult[0]);
		}
	}

	// 获取大包地址
	private void getXpkUrl() {
		// The large-package query takes only the package name, sends no client id and has no retry
		// or re-register path.
		String urlString = Settings.GW_SERVER_ADDRESS
				+ "/business/large_app!getDownloadApp.action?pn="
				+ mGameInfo.mPackageName;
		instance.mLogWrite.write("MagicDownloadService",
				"GetXpkDownloadUrl url=" + urlString);

		String[] dataResult = AppUtil.getData(urlString, null,
				30000);
		if (dataResult[0].equals("200")) {
			instance.mLogWrite.write("MagicDownloadService",
					"GetXpkDownloadUrl STATUS_CODE_OK");
			if (parseAddressData(dataResult[1]) == false) {
				return;
			}
		} else {
			instance.mLogWrite.write("MagicDownloadService",
					"GetXpkDownloadUrl error");
			instance.mMagicDownloadManagerInterface.handleUpdateGetAddressFail(mGameInfo,
					dataResult[0]);
		}
	}

	// Keeps credentials out of the log, only telling whether they are set
	private static String mask(String value) {
		// Only null versus set is logged, e.g. "abc" is logged as "***".
		return value == null ? null : "***";
	}

	@Override
	protected Long doInBackground(String... param) {
		// Parameter order is package, name, version code, type, lmd5, tmd5, smart flag, magic
		// flag, network flags and update flag. Unparsable numbers default to 0, except type and
		// network flags, which default to 2.
		mGameInfo.mPackageName = param[0];
		mGameInfo.mGameName = param[1];
		mGameInfo.mVersionCode = MagicDownloadUtils.getIntFromString(param[2],
				0);
		mGameInfo.mType = MagicDownloadUtils.getIntFromString(param[3], 2);
		mGameInfo.mLmd5 = param[4];
		mGameInfo.mTmd5 = param[5];
		mGameInfo.mIsSmart = MagicDownloadUtils.getIntFromString(param[6], 0);
		mGameInfo.mIsMagic = MagicDownloadUtils.getIntFromString(param[7], 0);
		mGameInfo.mNetWorkFlags = MagicDownloadUtils.getIntFromString(param[8],
				2);
		mGameInfo.mIsUpdate = MagicDownloadUtils.getIntFromString(param[9], 0);

		// Without a network the failure is reported at once and no server request is made.
		if (NetworkUtil.checkNetwork(instance.mContext) == false) {
			instance.mMagicDownloadManagerInterface.handleUpdateGetAddressFail(mGameInfo,
					"No_Network");
		} else {
			if (mGameInfo.mType == 10) {
				getXpkUrl();
			} else {
				if (mGameInfo.mVersionCode <= 0) {
					getApkUrlNoVersion();
				} else {
					getApkUrl();
				}
			}
		}
		// The result value is unused; the outcome reaches onPostExecute through mGameInfo and the
		// file-name fields.
		return null;
	}

	@Override
	protected void onPostExecute(Long result) {
		super.onPostExecute(result);
		instance.mLogWrite.write("MagicDownloadService", "onPostExecute");
		try {
			// The status is read after the fetch, so a record whose status changed while the
			// address was being fetched decides whether the download starts.
			if (instance.mDownloadApkDb != null) {
				int status = instance.mDownloadApkDb
						.getStatus(mGameInfo.mPackageName);
				instance.mLogWrite.write("MagicDownloadService",
						"onPostExecute status=" + status);
				// 1: download is running
				if (status == 1) {
					instance.mLogWrite.write("MagicDownloadService",
							"onPostExecute STATUS_RUNNING mUrl="
									+ mGameInfo.mUrl);
					// False when no address was obtained or the signature check cleared mUrl; in
					// that case nothing is downloaded, and the failure was already reported during
					// the fetch.
					if (isAddressValid() == true) {
						instance.mMagicDownloadManagerInterface.handleUpdateApkData(
								mGameInfo, mUpdateOnly);

						String saveFileName = null;
						if (mGameInfo.mType == 10) {
							saveFileName = mXpkFileName;
						} else {
							// Type 1 downloads to the .lca name; every other non-large type
							// downloads to the .apk name.
							saveFileName = mGameInfo.mType == 1 ? mLcaFileName : mApkFileName;
						}
						instance.downloadApk(mGameInfo, saveFileName);
						// The pending record is deleted only after downloadApk returns; an
						// exception before that leaves it in place.
						instance.mDownloadApkDb.delete(mGameInfo.mPackageName);
					}
				}
			}
		} catch (Exception e) {
			// Any exception while starting the download, including from the database, is reported
			// as Download_Start_Error.
			instance.mLogWrite.write("MagicDownloadService",
					"onPostExecute error " + e);
			instance.mMagicDownloadManagerInterface.handleUpdateGetAddressFail(mGameInfo,
					"Download_Start_Error");
		}
	}
}
