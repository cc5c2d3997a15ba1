/*
 * Writes one integer column, named by mKey, into every Game table row whose gm_package_name equals
 * the activity's packageName; if no row matches, nothing changes.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.lenovo.gamecenter.platform.database.Tables;

class GameUpdateTask implements Runnable {

	
	final GameActivitysActivity mActivity;
	final String mKey;
	final int mValue;
	
	GameUpdateTask(GameActivitysActivity activity, String key, int value) {
		this.mActivity = activity;
		this.mKey = key;
		this.mValue = value;
	}

	@Override
	public void run() {
		ContentResolver resolver = mActivity.getContentResolver();
		ContentValues values = new ContentValues();
		values.put(mKey, mValue);
		// The resolver call is synchronous and blocks whichever thread runs this task.
		resolver.update(Tables.Game.CONTENT_URI, values,
				"gm_package_name=?",
				new String[] { mActivity.packageName });
	}

}
