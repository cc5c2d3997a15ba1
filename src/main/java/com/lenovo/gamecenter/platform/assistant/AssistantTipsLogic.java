/*
 * Decides when to show the tip that offers to open the assistant, and which text to show. Its
 * state lives in default shared preferences: assistant_tips_index counts the tips shown, and
 * assistant_tips_showtime holds "yyyy-MM-dd:millis" for the last one. A tip is due at most once a
 * day, never on a day the assistant was used, and only while the index is at most 6.
 */
package com.lenovo.gamecenter.platform.assistant;

import android.content.Context;
import android.content.SharedPreferences;

import com.lenovo.R;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

final class AssistantTipsLogic {
	private String[] tipsTexts;
	private Context context;

	public AssistantTipsLogic(Context context) {
		this.context = context;
		tipsTexts = context.getResources().getStringArray(
				R.array.assistant_tips);
	}

	private String formatDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
	
	private int getTipsIndex(){
		return AppUtil.getDefaultSharedPreferences(context).getInt(
				"assistant_tips_index", 0);
	}
	
	/**
	 * The default "0:0" splits into ["0","0"], so before any tip maxTime is just the last exit
	 * time. Example: last exit yesterday, last tip two days ago and index 3 gives true; a tip
	 * already shown today gives false.
	 */
	public boolean shouldShowTips(){
		SharedPreferences sharedPrefs = AppUtil.getDefaultSharedPreferences(context);
		long lastUsed = GameWorld.getAssistantLastExitTime();
		String lastUsedStr = formatDate(new Date(lastUsed));
		String showtime = sharedPrefs.getString("assistant_tips_showtime", "0:0");
		String[] tmpArray = showtime.split(":");
		
		Date today = new Date();
		String todayStr = formatDate(today);
		
		long maxTime = Math.max(lastUsed, Long.valueOf(tmpArray[1]));
		return getTipsIndex() <= 6 && !todayStr.equals(lastUsedStr) && !todayStr.equals(tmpArray[0]) && today.getTime() >= maxTime;
	}
	
	public void incrementTipsIndex(){
		SharedPreferences sharedPrefs = AppUtil.getDefaultSharedPreferences(context);
		int tipsIndex = sharedPrefs.getInt(
				"assistant_tips_index", 0);
		sharedPrefs.edit()
				.putInt("assistant_tips_index", tipsIndex + 1).commit();
	}
	
	/**
	 * An index above 6 falls back to the first text; shouldShowTips already blocks those indexes,
	 * so normally 0 to 6 are used directly.
	 */
	public String getCurrentTip(){
		int tipsIndex = getTipsIndex();
		if(tipsIndex > 6){
			tipsIndex = 0;
		}
		
		return tipsTexts[tipsIndex];
	}
	
	public void recordTipShown(){
		Date today = new Date();
		AppUtil.getDefaultSharedPreferences(context).edit()
				.putString("assistant_tips_showtime",
						formatDate(today) + ":" + String.valueOf(today.getTime())).commit();
	}
	
	/**
	 * Resets only if a tip was ever recorded; the show time is removed and the index goes back to
	 * 0.
	 */
	public void resetTips(){
		SharedPreferences sharedPrefs = AppUtil.getDefaultSharedPreferences(context);
		if (sharedPrefs.contains("assistant_tips_showtime")) {
			SharedPreferences.Editor edit = sharedPrefs.edit();
			edit.remove("assistant_tips_showtime").commit();
			edit.putInt("assistant_tips_index", 0).commit();
		}
	}
}
