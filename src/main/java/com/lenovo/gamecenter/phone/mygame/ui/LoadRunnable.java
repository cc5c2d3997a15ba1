/*
 * Runs on the fragment's worker handler after the installed-table loader posts it. While holding
 * the fragment's lock, it builds a new list of GameActionState rows from DataCache and the game
 * table. The list goes to the main handler only once it is complete, so the UI never receives a
 * half-built list.
 */
package com.lenovo.gamecenter.phone.mygame.ui;

import android.database.Cursor;

import com.lenovo.gamecenter.phone.mygame.GameActionState;
import com.lenovo.gamecenter.platform.database.DataCache;
import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.model.Download;
import com.lenovo.gamecenter.platform.model.Installed;

import java.util.ArrayList;

/**
 * Reads the installed games on the worker thread: each with its download, app icon and name, and
 * what the game table keeps of it; then hands the rows to the handler (2147482626).
 */
class LoadRunnable implements Runnable {
	final InstalledCenterFragment fragment;

	LoadRunnable(InstalledCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Without an activity there is no cache or content resolver to read, so no message is
		// sent.
		if (fragment.activity == null) {
			return;
		}
		ArrayList<GameActionState> items = new ArrayList<GameActionState>();
		// The lock is held for the whole loop, including the cache reads and the game-table
		// queries.
		synchronized (fragment.lock) {
			DataCache cache = DataCache.getInstance(fragment.activity);
			for (String packageName : cache.getInstalledPackages()) {
				Installed installed = cache.getInstalled(packageName);
				// Packages listed without an Installed record are skipped instead of being shown
				// as empty rows.
				if (installed == null) {
					continue;
				}
				Download download = cache.getDownload(packageName);
				installed.mIsDownload = download != null;
				// A game with no download gets an empty Download, so later code can read mDownload
				// without checking for null.
				installed.mDownload = download == null ? new Download() : download;
				installed.micon = installed.getAppIconByResloveInfo(fragment.packageManager);
				installed.mAppname = installed.getAppNameByResloveInfo(fragment.packageManager);
				GameActionState item = new GameActionState(installed, packageName);
				Cursor cursor = fragment.activity.getContentResolver().query(Tables.Game.CONTENT_URI,
						Tables.Game.COLUMNS, "gm_package_name=?", new String[] { packageName }, null);
				if (cursor != null) {
					// Only the first game-table row for the package is read; if there is no row,
					// the item keeps only its installed data.
					if (cursor.moveToFirst()) {
						fragment.readGameManageInfo(cursor, item);
					}
					cursor.close();
				}
				items.add(item);
			}
		}
		// The message is sent even for an empty list, and the handler then shows guess-you-like
		// games instead.
		fragment.handler.obtainMessage(2147482626, items).sendToTarget();
	}
}
