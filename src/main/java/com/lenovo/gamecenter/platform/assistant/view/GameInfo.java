/*
 * Holds the assistant's per-game data: forum link, version, icon, gift and strategy flags, and the
 * floating button's last position and side. It is filled from a server JSON object, either as a
 * new instance by createFromJSONObject or by reusing one with parseFromJSONObject. For gifts and
 * strategies, the server's lastCreateTime is compared with a time saved in the default
 * SharedPreferences under the package name. A newer server time sets the "updated" flag, and the
 * record methods save the current server time so the flag clears on the next parse.
 * needToRefreshInfo reports when the last successful parse is more than an hour old.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.gamecenter.platform.utils.AppUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameInfo {
	public static final int TYPE_ON_GAME_START = 1;
	/**
	 * 3,600,000 ms; needToRefreshInfo compares against this.
	 */
	private static final long ONE_HOUR = 60 * 60 * 1000;
	
	private String mGamePackageName = "";
	private int mGameVersionCode = -1;
	private boolean mHasGift = false;
	private boolean mHasStrategy = false;
	private boolean mHasForum = false;
	private boolean mIsGiftUpdated = false;
	private boolean mIsStrategyUpdated = false;
	/**
	 * -1 means no server time has been parsed yet; the update checks only treat positive times as
	 * real.
	 */
	private long mGiftUpdateTime = -1;
	private long mStrategyUpadteTime = -1;
	private String mGameName = null;
	private String mIconAddr = null;
	private String mGameCardInfoJson = null;
	private String mLcaId = null;
	private String mBbsUrl  = null;
	
	/**
	 * Time of the last successful parse; it stays 0 if no parse has completed.
	 */
	private long mSaveTime;
	private int mStartType;
	/**
	 * Only createFromJSONObject sets this, before parsing, so it is true even when that parse
	 * throws.
	 */
	private boolean mIsInited = false;
	/**
	 * Floating button position and side, with defaults of (0, 60) on the left; clear() leaves
	 * these alone so they survive a reparse.
	 */
	private int mLastX = 0;
	private int mLastY = 60;
	private boolean mIsLeft = true;
	
	public GameInfo() {
		
	}
	public GameInfo(String game) {
		mGamePackageName = game;
	}
	
	/**
	 * Reads mHasGift and mGiftUpdateTime, so both must be set before the call. If a time is saved,
	 * the result is true only when the saved time is older than the server time; if nothing is
	 * saved (0), any positive server time counts as updated.
	 */
	private boolean computeGiftUpdated(Context context) {
		if(mHasGift) {
			long time = getGiftUpdateTime(context);
			Log.d("LCZ", "GiftUpdateTime Sha = "+time );
			Log.d("LCZ", "GiftUpdateTime Net = "+mGiftUpdateTime );
			// Example: saved 1000 and server 2000 gives true; saved 2000 and server 2000 gives
			// false; saved 0 and server 2000 gives true; saved 0 and server -1 gives false.
			return time > 0 ? (time < mGiftUpdateTime) : (mGiftUpdateTime > 0);
		}
		return false;
	}
	
	/**
	 * Same rule as the instance version, but it takes the values as arguments so it can run before
	 * the instance fields are filled.
	 */
	private static boolean computeGiftUpdated(Context context, String packageName, boolean hasGift, long lastupdateTime) {
		if(hasGift) {
			long time = getGiftUpdateTime(context, packageName);
			return time > 0 ? (time < lastupdateTime) : (lastupdateTime > 0);
		}
		return false;
	}
	
	private boolean computeStrategyUpdated(Context context) {
		if(mHasStrategy) {
			long time = getStrategyUpdateTime(context);
			Log.d("LCZ", "StrategyUpdateTime Sha= "+time );
			Log.d("LCZ", "StrategyUpadteTime Net= "+mStrategyUpadteTime );
			return time > 0 ? (time < mStrategyUpadteTime) : (mStrategyUpadteTime > 0);
		}
		return false;
	}
	
	private static boolean computeStrategyUpdated(Context context, String packageName, boolean hasStrategy, long lastupdateTime) {
		if(hasStrategy) {
			long time = getStrategyUpdateTime(context, packageName);
			return time > 0 ? (time < lastupdateTime) : (lastupdateTime > 0);
		}
		return false;
	}
	
	/**
	 * Any missing required object or key (appInfo, giftBag, giftBagInfo, strategyInfo, the
	 * has-flags or lastCreateTime) throws. The exception is caught, fields parsed up to that point
	 * are kept, and mSaveTime stays 0.
	 */
	public static GameInfo createFromJSONObject(Context context , String game, JSONObject jsonobj) {
		GameInfo info = new GameInfo();
		info.mIsInited = true;
		info.mGamePackageName = game;
		try {
			JSONObject appInfo = jsonobj.getJSONObject("appInfo");//游戏信息
			JSONArray giftArr = jsonobj.getJSONArray("giftBag");//礼包信息
			JSONObject giftInfo = jsonobj.getJSONObject("giftBagInfo");//礼包状态信息
			JSONObject strategyInfo = jsonobj.getJSONObject("strategyInfo");//攻略
			
			if(appInfo != null) {
				info.mBbsUrl = getJSONString(appInfo, "bbsUrl");
				info.mGameVersionCode = getJSONInt(appInfo, "versioncode");
				info.mIconAddr = getJSONString(appInfo, "iconAddr");
				info.mLcaId = getJSONString(appInfo, "lcaid");
				info.mGameName = getJSONString(appInfo, "name");
			}
			// Null, empty or the literal text "null" counts as no forum, as in parseFromJSONObject.
			info.mHasForum = (TextUtils.isEmpty(info.mBbsUrl) || info.mBbsUrl.equals("null")) ? false : true;
			
			// An empty array leaves mGameCardInfoJson null rather than "[]".
			if(giftArr.length() > 0) {
				info.mGameCardInfoJson = giftArr.toString();
			}
			
			boolean hasGift = giftInfo.getBoolean("isHasGift");
			long giftUpdateTime = giftInfo.getLong("lastCreateTime");
			info.mHasGift = hasGift;
			info.mIsGiftUpdated = computeGiftUpdated(context, game, hasGift, giftUpdateTime);
			info.mGiftUpdateTime = giftUpdateTime;
			
			boolean hasStrategy = strategyInfo.getBoolean("isHasStrategy");
			long strategyUpdateTime = strategyInfo.getLong("lastCreateTime");
			info.mHasStrategy = hasStrategy;
			info.mIsStrategyUpdated = computeStrategyUpdated(context, game, hasStrategy, strategyUpdateTime);
			info.mStrategyUpadteTime = strategyUpdateTime;
			
			info.mSaveTime = System.currentTimeMillis();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Returns 0 when nothing is recorded; the key must match the one written by
	 * recordGiftUpdateTime.
	 */
	public static long getGiftUpdateTime(Context context, String packageName) {
		SharedPreferences pref = AppUtil.getDefaultSharedPreferences(context);
		return pref.getLong(packageName + "_gift_updated_time", 0);
	}
	
	/**
	 * Returns 0 when the key is missing or is not an int.
	 */
	private static int getJSONInt(JSONObject obj, String name) {
		int ret = 0;
		try {
			ret = obj.getInt(name);
		} catch (JSONException e) {
		}
		return ret;
	}

	/**
	 * Returns null when the key is missing.
	 */
	private static String getJSONString(JSONObject obj, String name) {
		String ret = null;
		try {
			ret = obj.getString(name);
		} catch (JSONException ex) {
		}
		return ret;
	}
	
	public static long getStrategyUpdateTime(Context context, String packageName) {
		SharedPreferences pref = AppUtil.getDefaultSharedPreferences(context);
		return pref.getLong(packageName + "_strategy_updated_time", 0);
	}
	
	/**
	 * commit() writes synchronously. Once the server time is saved, computeStrategyUpdated returns
	 * false for that same time until the server reports a later one.
	 */
	public static void recordStrategyUpdateTime(Context context, String packageName, long time) {
		SharedPreferences pref = AppUtil.getDefaultSharedPreferences(context);
		pref.edit().putLong(packageName + "_strategy_updated_time", time).commit();
	}
	
	/**
	 * Resets only the parsed content; mSaveTime, mStartType, mIsInited, position and side are
	 * kept.
	 */
	protected void clear() {
		mGamePackageName = "";
		mGameVersionCode = -1;
		mHasGift = false;
		mHasStrategy = false;
		mHasForum = false;
		mIsGiftUpdated = false;
		mGiftUpdateTime = -1;
		mIsStrategyUpdated = false;
		mStrategyUpadteTime = -1;
		mGameName = null;
		mIconAddr = null;
		mGameCardInfoJson = null;
		mLcaId = null;
		mBbsUrl  = null;
	}

	public String getBbsUrl() {
		return mBbsUrl;
	}

	public String getGameCardInfoJson() {
		return mGameCardInfoJson;
	}
	
	public String getGameName() {
		return mGameName;
	}
	
	public long getGiftUpdateTime(Context context) {
		return getGiftUpdateTime(context, mGamePackageName);
	}

	public String getIconAddr() {
		return mIconAddr;
	}
	
	public int getLastX() {
		return mLastX;
	}

	public int getLastY() {
		return mLastY;
	}

	public String getLcaId() {
		return mLcaId;
	}
	
	public String getPackageName() {
		return mGamePackageName;
	}
	
	public long getStrategyUpdateTime(Context context) {
		return getStrategyUpdateTime(context, mGamePackageName);
	}
	
	public int getVersionCode() {
		return mGameVersionCode;
	}
	
	public boolean hasForum() {
		return mHasForum;
	}
	
	public boolean hasGift() {
		return mHasGift;
	}

	/**
	 * True for any start type except TYPE_ON_GAME_START, including the default 0 before
	 * setStartType is called.
	 */
	public boolean hasInited() {
		return mStartType != TYPE_ON_GAME_START;
	}

	public boolean hasStrategy() {
		return mHasStrategy;
	}

	public boolean isGameInfoInited() {
		return mIsInited;
	}

	public boolean isGiftUpdated() {
		return mIsGiftUpdated;
	}
	
	public boolean isLeft() {
		return mIsLeft;
	}
	
	public boolean isStrategyUpdated() {
		return mIsStrategyUpdated;
	}
	
	/**
	 * abs also catches a save time that lies in the future. Example: saved at T and now T +
	 * 3,600,001 gives true; a never-parsed 0 also gives true.
	 */
	public boolean needToRefreshInfo() {
		return Math.abs(mSaveTime - System.currentTimeMillis()) > ONE_HOUR;
	}
	
	public void parseFromJSONObject(Context context , String game, JSONObject jsonobj) {
		// Clearing first stops values from the previous game surviving when keys are missing.
		// mSaveTime is reset on a failed parse, so needToRefreshInfo() then returns true.
		clear();
		this.mGamePackageName = game;
		try {
			JSONObject appInfo = jsonobj.getJSONObject("appInfo");//游戏信息
			JSONArray giftArr = jsonobj.getJSONArray("giftBag");//礼包信息
			JSONObject giftInfo = jsonobj.getJSONObject("giftBagInfo");//礼包状态信息
			JSONObject strategyInfo = jsonobj.getJSONObject("strategyInfo");//攻略
			
			if(appInfo != null) {
				mBbsUrl = getJSONString(appInfo, "bbsUrl");
				mGameVersionCode = getJSONInt(appInfo, "versioncode");
				mIconAddr = getJSONString(appInfo, "iconAddr");
				mLcaId = getJSONString(appInfo, "lcaid");
				mGameName = getJSONString(appInfo, "name");
			}
			if(mBbsUrl == null || mBbsUrl.isEmpty() || mBbsUrl.equals("null")) {
				mHasForum = false;
			} else {
				mHasForum = true;
			}
			
			if(giftArr.length() > 0) {
				mGameCardInfoJson = giftArr.toString();
			}
			
			boolean hasGift = giftInfo.getBoolean("isHasGift");
			long giftUpdateTime = giftInfo.getLong("lastCreateTime");
			mHasGift = hasGift;
			// The field has to be set before computeGiftUpdated(context), which reads it; the same
			// order applies to the strategy fields below.
			mGiftUpdateTime = giftUpdateTime;
			mIsGiftUpdated = computeGiftUpdated(context);
			
			boolean hasStrategy = strategyInfo.getBoolean("isHasStrategy");
			long strategyUpdateTime = strategyInfo.getLong("lastCreateTime");
			mHasStrategy = hasStrategy;
			mStrategyUpadteTime = strategyUpdateTime;
			mIsStrategyUpdated = computeStrategyUpdated(context);
			
			mSaveTime = System.currentTimeMillis();
			
			Log.d("LCZ", "Assistant Parsed From JSON: "+toString());
		} catch (JSONException e) {
			mSaveTime = 0;
			e.printStackTrace();
		}
	}

	/**
	 * Saving the current server time marks gifts as seen, so a later parse with the same
	 * lastCreateTime yields false.
	 */
	public void recordGiftUpdateTime(Context context) {
		SharedPreferences pref = AppUtil.getDefaultSharedPreferences(context);
		pref.edit().putLong(mGamePackageName + "_gift_updated_time", mGiftUpdateTime).commit();
	}
	
	public void recordStrategyUpdateTime(Context context) {
		recordStrategyUpdateTime(context, mGamePackageName, mStrategyUpadteTime);
	}
	
	/**
	 * Changes only the in-memory flag; preferences are untouched, so the next parse recomputes it.
	 */
	public void setGiftUpdated(boolean giftUpdated) {
		mIsGiftUpdated = giftUpdated;
	}
	
	public void setLastPostion(int xpos, int ypos) {
		mLastX = xpos;
		mLastY = ypos;
	}
	
	public void setLeft(boolean islLeft) {
		mIsLeft = islLeft;
	}
	
	public void setStartType(int type) {
		mStartType = type;
	}
	
	public void setStrategyUpdated(boolean updated) {
		mIsStrategyUpdated = updated;
	}

	@Override
	public String toString() {
		return "GameInfo [mGamePackageName=" + mGamePackageName
				+ ", mGameVersionCode=" + mGameVersionCode + ", mHasGift="
				+ mHasGift + ", mHasStrategy=" + mHasStrategy + ", mHasForum="
				+ mHasForum + ", mIsGiftUpdated=" + mIsGiftUpdated
				+ ", mIsStrategyUpdated=" + mIsStrategyUpdated
				+ ", mGiftUpdateTime=" + mGiftUpdateTime
				+ ", mStrategyUpadteTime=" + mStrategyUpadteTime
				+ ", mGameName=" + mGameName + ", mIconAddr=" + mIconAddr
				+ ", mGameCardInfoJson=" + mGameCardInfoJson + ", mLcaId="
				+ mLcaId + ", mBbsUrl=" + mBbsUrl + "]";
	}
	
}
