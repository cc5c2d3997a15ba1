/*
 * Runnable that writes one integer column for the current game into the game content provider,
 * matching rows whose gm_package_name equals the activity's packageName. packageName is read when
 * run executes, not when the task is built.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.lenovo.gamecenter.platform.database.Tables;

class GameColumnUpdateTask implements Runnable {
	
	final OldGameDetailActivity activity;
	final String columnName;
	final int columnValue;
	
	GameColumnUpdateTask(OldGameDetailActivity activity, String columnName, int columnValue) {
		this.activity = activity;
		this.columnName = columnName;
		this.columnValue = columnValue;
	}
	
	@Override
	public void run() {
		ContentResolver cr = activity.getContentResolver();
		ContentValues cv = new ContentValues();
		
		cv.put(columnName, columnValue);
		cr.update(Tables.Game.CONTENT_URI, cv, "gm_package_name=?", new String[] { activity.packageName });
	}
	
}
