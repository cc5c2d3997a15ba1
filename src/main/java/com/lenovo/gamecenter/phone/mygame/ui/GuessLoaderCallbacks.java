package com.lenovo.gamecenter.phone.mygame.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.lenovo.gamecenter.platform.database.Tables;

/**
 * Loader 20 of the installed page: follows the installed table, and reads the rows again
 * (LoadRunnable on the worker thread) whenever it changes.
 */
class GuessLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
	final InstalledCenterFragment fragment;

	GuessLoaderCallbacks(InstalledCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(fragment.activity, Tables.Installed.CONTENT_URI,
				Tables.Installed.COLUMNS, null, null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		fragment.setUpdating(true);
		fragment.workerHandler.removeCallbacks(fragment.loadRunnable);
		fragment.workerHandler.post(fragment.loadRunnable);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}
}
