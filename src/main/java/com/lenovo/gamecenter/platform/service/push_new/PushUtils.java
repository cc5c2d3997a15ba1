/*
 * Decides whether push messages may be shown now, by checking the current local hour against a
 * stored start and end hour.
 */
package com.lenovo.gamecenter.platform.service.push_new;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.Date;

public class PushUtils
{
	public static boolean checkTimeAvalibleForShow(SharedPreferences sp)
	{
		// 判断显示时间段内才激活通知
		int push_start_time = sp.getInt("pushGiftStartTime", 9);
		int push_end_time = sp.getInt("pushGiftEndTime", 22);
		Log.i("push", "=checkTimeAvalibleForShow push_start_time==" + push_start_time);
		Log.i("push", "=checkTimeAvalibleForShow push_end_time==" + push_end_time);
		Date dt = new Date(System.currentTimeMillis());
		int hours = dt.getHours();
		Log.i("push", "=checkTimeAvalibleForPull hours==" + hours);
		// The start hour is included and the end hour excluded. With the defaults 9 and 22, hours
		// 9 to 21 pass and 22:30 fails. If start is not below end, the result is always false.
		return (hours >= push_start_time && hours < push_end_time);
	}
}
