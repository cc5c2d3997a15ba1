package com.lenovo.gamecenter.phone.home.ui;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

/**
 * Loads the one-row count query HomeActivity puts in the args ("installed_data_uri",
 * "..._projection", "..._selection", "..._selection_args") and hands on its count, again each
 * time the table changes.
 */
abstract class CountLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

	final HomeActivity activity;

	CountLoaderCallbacks(HomeActivity activity) {
		this.activity = activity;
	}

	abstract void onCount(int count);

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Uri uri = args.getParcelable("installed_data_uri");
		return new CursorLoader(activity, uri, args.getStringArray("installed_data_projection"),
				args.getString("installed_data_selection"), args.getStringArray("installed_data_selection_args"),
				null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		onCount(cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}
}
