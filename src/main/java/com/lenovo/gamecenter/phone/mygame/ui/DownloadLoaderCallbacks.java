package com.lenovo.gamecenter.phone.mygame.ui;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

/**
 * Counts the running and paused downloads (query from the args) and shows the count on tab 1.
 */
class DownloadLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
	final MyGameInstalledActivity activity;

	DownloadLoaderCallbacks(MyGameInstalledActivity activity) {
		this.activity = activity;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(activity, (Uri) args.getParcelable("installed_data_uri"),
				args.getStringArray("installed_data_projection"), args.getString("installed_data_selection"),
				args.getStringArray("installed_data_selection_args"), null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if (cursor != null && cursor.moveToFirst()) {
			activity.showBadge(1, cursor.getInt(0));
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}
}
