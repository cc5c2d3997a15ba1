/*
 * Looks up a package's usage statistics through the platform usage-stats manager and turns them
 * into localized text. getLastUsageTime finds the package's launcher activity, queries its stats,
 * and returns the total usage time and the latest resume time. getLastUsedTime and getUsedDuration
 * format those two values as a relative age and a duration. All three read the shared static
 * context, so getInstance must be called first. The manager is bound once, from the application of
 * the first context passed in.
 */
package com.lenovo.gamecenter.platform.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.android.internal.os.PkgUsageStats;
import com.lenovo.res.StringRes;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

import galdevio.app.GaldevioContext;
import galdevio.app.GaldevioUsageStatsManager;

public class PackageUsageUtil {

	private GaldevioUsageStatsManager mLeroidManager;
	private static PackageUsageUtil instance = null;
	public static Context mContext;
	/**
	 * Set to false when the manager lacks root permission and back to true after a successful
	 * stats read; every other outcome leaves it unchanged.
	 */
	public static boolean IsCanGetUsagestats = true;

	private PackageUsageUtil() {
		mLeroidManager = ((GaldevioContext) mContext.getApplicationContext())
				.getGaldevioUsageStatsManager();
	}

	/**
	 * Each call replaces the static context used for strings and package queries, but the manager
	 * stays tied to the application of the first context.
	 */
	public static PackageUsageUtil getInstance(Context context) {
		mContext = context;
		if (instance == null) {
			instance = new PackageUsageUtil();
		}
		return instance;
	}

	/**
	 * Returns {total usage time, latest resume time}. It returns {0,0} when there is no launcher
	 * activity, the stats are null, the manager is absent or anything throws. It returns {-1,-1}
	 * when root permission is missing, so callers can tell "no data" from "not allowed".
	 */
	public long[] getLastUsageTime(String pkgName) {
		try {
			final PackageManager packageManager = mContext
					.getPackageManager();
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			mainIntent.setPackage(pkgName);
			List<ResolveInfo> list = packageManager.queryIntentActivities(
					mainIntent, 0);
			ComponentName cn = null;
			if (list != null && list.size() > 0) {
				// Only the first launcher activity found is used as the stats key.
				ResolveInfo info = list.get(0);
				if (info.activityInfo != null
						&& info.activityInfo.name != null) {

					cn = new ComponentName(pkgName, info.activityInfo.name);
				} else
					cn = null;
			} else
				cn = null;

			final int length = 2;
			// 获取应用最后一次使用时间,以及应用使用时长
			if (cn == null) {
				long[] returnValue = new long[length];
				returnValue[0] = 0;
				returnValue[1] = 0;
				return returnValue;
			}
			long lastTime = 0;
			long totalTime = 0;
			Object[] resumeComponent = null;
			if (mLeroidManager != null) {
				PkgUsageStats stats;
				if (!mLeroidManager.hasRootPermission()) {
					Log.i("00", "manager.hasRootPermission() = false");
					IsCanGetUsagestats = false;
					long[] returnValue = new long[length];
					returnValue[0] = -1;
					returnValue[1] = -1;
					return returnValue;

				}
				stats = mLeroidManager.getPkgUsageStats(cn);
				if (stats == null) {
					Log.i("00", " getPkgUsageStats null");
					long[] returnValue = new long[length];
					returnValue[0] = 0;
					returnValue[1] = 0;
					return returnValue;
				}
				totalTime = stats.usageTime;
				Map<?, ?> map = stats.componentResumeTimes;
				Set<?> keySet = null;
				if (map != null)
					keySet = stats.componentResumeTimes.keySet();
				if (keySet != null)
					resumeComponent = stats.componentResumeTimes.keySet()
							.toArray();
				// The latest resume is the maximum over all component resume times; an empty or
				// null map leaves it at 0, which getLastUsedTime reports as never used.
				if (resumeComponent != null) {
					for (int i = 0; i < resumeComponent.length; i++) {
						lastTime = Math.max(
								lastTime,
								stats.componentResumeTimes
										.get(resumeComponent[i]));
					}
				}
				IsCanGetUsagestats = true;
				Log.i("00", " getPkgUsageStats true");
				final long[] returnValue = new long[length];
				returnValue[0] = totalTime;
				returnValue[1] = lastTime;
				return returnValue;
			}
		} catch (Throwable t) {
			Log.i("00", "===Exception====" + t);
			t.printStackTrace();
		}
		long[] returnValue = new long[2];
		returnValue[0] = 0;
		returnValue[1] = 0;
		return returnValue;
	}

	/**
	 * Expects a timestamp in milliseconds, where zero means never used. The checks run in order: a
	 * time in the future, then a time since local midnight today, then whole elapsed days.
	 */
	public String getLastUsedTime(Long lastUsedTime) {
		String lastTimeStr = "";
		boolean hasNum = false;
		int prompt_id = StringRes.neverUsed;
		if (lastUsedTime == 0) {
			lastTimeStr = mContext.getString(StringRes.neverUsed);
			return lastTimeStr;
		}
		long nowtime = System.currentTimeMillis();

		long timeToMs = (nowtime - lastUsedTime) / 1000;
		GregorianCalendar nowCal = new GregorianCalendar();
		nowCal.setTimeInMillis(nowtime);
		int year = nowCal.get(Calendar.YEAR);
		int month = nowCal.get(Calendar.MONTH);
		int day = nowCal.get(Calendar.DAY_OF_MONTH);
		GregorianCalendar todayCal = new GregorianCalendar(year, month, day);
		java.util.Date myDate2 = todayCal.getTime();
		long todayDate2 = myDate2.getTime();

		if (lastUsedTime > nowtime) { // 时间出错
			prompt_id = StringRes.timeError;
		} else if (lastUsedTime > todayDate2) { // 当天
			prompt_id = StringRes.usedToday;
		} else {
			// seconds to whole days
			timeToMs = timeToMs / 86400;
			// Anything before today's midnight but under a full day counts as one day; for
			// example, 10 hours ago across midnight gives 36000/86400 = 0, which is clamped to 1.
			if (timeToMs <= 1) {
				timeToMs = 1;
				prompt_id = StringRes.usedDayAgo;
				hasNum = true;
			} else if (timeToMs <= 6 && timeToMs > 1) { // 未超过一周不含第七天
				prompt_id = StringRes.usedDaysAgo;
				hasNum = true;
			} else if (timeToMs >= 7 && timeToMs < 30) { // 超过一周不到30天
				prompt_id = StringRes.usedWithinMonth;
			} else if (timeToMs >= 30 && timeToMs < 365) { // 超过30不到一年
				prompt_id = StringRes.usedWithinYear;
			} else if (timeToMs >= 365) { // 超过一年
				prompt_id = StringRes.usedOverYear;
			}
		}

		if (hasNum) {
			// Only the one-day and 2–6 day cases prefix the number; for example, 302400 elapsed
			// seconds gives 3 days, so the result is "3" followed by the days-ago string.
			lastTimeStr = Long.toString(timeToMs) + mContext.getString(prompt_id);
		}
		else
			lastTimeStr = mContext.getString(prompt_id);

		return lastTimeStr;
	}

	/**
	 * Truncates to the largest unit reached (seconds, minutes or hours) and drops remainders; for
	 * example, 5,400,000 ms gives 5400 s, then 90 min, then 1 hour. Zero yields an empty string.
	 */
	public String getUsedDuration(Long usedTime) {
		Long usedTimeSecong = 0L;
		String timeUnit;
		if (usedTime == 0)
			return "";

		usedTimeSecong = usedTime / 1000;
		timeUnit = mContext.getString(StringRes.unitSecond);

		if (usedTimeSecong >= 60) {
			timeUnit = mContext.getString(StringRes.unitMinute);
			usedTimeSecong = usedTimeSecong / 60;
			if (usedTimeSecong >= 60) {
				timeUnit = mContext.getString(StringRes.unitHour);
				usedTimeSecong = usedTimeSecong / 60;
			}
		}
		StringBuilder timeStringBuilder = new StringBuilder(
				Long.toString(usedTimeSecong));

		if (timeUnit != null) {
			timeStringBuilder.append(timeUnit);
		}
		return timeStringBuilder.toString();
	}

}
