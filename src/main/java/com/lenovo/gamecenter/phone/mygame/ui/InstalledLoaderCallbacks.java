/*
 * These loader callbacks build a CursorLoader entirely from the args Bundle and show the first
 * column of the first row as a tab's badge. The tab index is fixed when the object is built and is
 * 0 by default. The caller must pass a Bundle holding the uri, projection, selection and
 * selection-args keys.
 */
package com.lenovo.gamecenter.phone.mygame.ui;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

/**
 * Counts the upgradable installed games (query from the args) and shows the count on tab 0;
 * DownloadLoaderCallbacks does the same for the downloads on tab 1.
 */
class InstalledLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
	final MyGameInstalledActivity activity;
	private final int tab;

	InstalledLoaderCallbacks(MyGameInstalledActivity activity) {
		this(activity, 0);
	}

	InstalledLoaderCallbacks(MyGameInstalledActivity activity, int tab) {
		this.activity = activity;
		this.tab = tab;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// A null args Bundle throws here, because every query part comes from it.
		return new CursorLoader(activity, (Uri) args.getParcelable("installed_data_uri"),
				args.getStringArray("installed_data_projection"), args.getString("installed_data_selection"),
				args.getStringArray("installed_data_selection_args"), null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// A null or empty cursor leaves the badge unchanged; for example, a count query returning
		// 3 shows 3 on the tab.
		if (cursor != null && cursor.moveToFirst()) {
			activity.showBadge(tab, cursor.getInt(0));
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}
}
