/*
 * Runnable that inserts each AppGifInfo in the list as a row of the game card table, letting each
 * item fill in the values along with the activity's mac.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.parsejson.model.details.AppGifInfo;

import java.util.ArrayList;

class GifInfoInsertTask implements Runnable {
	
	final OldGameDetailActivity activity;
	final ArrayList gifInfos;
	private ContentValues values;
	final ContentResolver resolver;
	
	GifInfoInsertTask(OldGameDetailActivity activity, ArrayList gifInfos) {
		this.activity = activity;
		this.gifInfos = gifInfos;
		values = new ContentValues();
		resolver = this.activity.context.getContentResolver();
	}
	
	@Override
	public void run() {
		for (Object info : gifInfos) {
			// One ContentValues is reused, so it is cleared before each item to keep the previous
			// item's fields out of the row.
			values.clear();
			((AppGifInfo)info).saveDataBase(values, activity.mac);
			resolver.insert(Tables.GameCard.CONTENT_URI, values);
        }
	}
	
}
