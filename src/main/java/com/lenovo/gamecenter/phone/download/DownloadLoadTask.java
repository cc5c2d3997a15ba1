package com.lenovo.gamecenter.phone.download;

import android.os.AsyncTask;

import com.lenovo.gamecenter.platform.database.Tables;

/**
 * Loads the user's downloads (not the magic ones), oldest first, and hands them to the list.
 * The loading view shows only when the query takes longer than half a second.
 */
class DownloadLoadTask extends AsyncTask<String, Void, Long> {
	final DownloadListFragment owner;

	DownloadLoadTask(DownloadListFragment owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		owner.handler.sendEmptyMessageDelayed(1, 500);
	}

	@Override
	protected Long doInBackground(String... params) {
		owner.log.write("DownloadFragment", "DownloadLoadTask doInBackground");
		owner.cursor = owner.context.getContentResolver().query(Tables.Download.CONTENT_URI,
				Tables.Download.COLUMNS, "dl_magic_download=?", new String[] { String.valueOf(0) },
				"dl_start_time ASC");
		return null;
	}

	@Override
	protected void onPostExecute(Long result) {
		owner.hideLoadingView();
		if (owner.adapter != null) {
			owner.adapter.setCursor(owner.cursor);
		}
		owner.updateEmptyState();
	}
}
