/*
 * Runnable that writes one integer column on the Game table rows whose gm_package_name equals the
 * activity's packageName. The column and value are fixed at construction; if no row matches, the
 * update changes nothing.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.lenovo.gamecenter.platform.database.Tables;

class GameFieldUpdater implements Runnable 
{
	final GameGiftsActivity activity;
	final String column;
	final int value;
	
	GameFieldUpdater(GameGiftsActivity activity, String paramString, int paramInt) 
	{
		this.activity = activity;
		this.column = paramString;
		this.value = paramInt;
	}

	@Override
	public void run() {
		ContentResolver cr = activity.getContentResolver();
		ContentValues cv = new ContentValues();
		cv.put(column, value);
		cr.update(Tables.Game.CONTENT_URI,
				cv, 
				"gm_package_name=?",
				new String[] { activity.packageName });
	}
}
