package com.lenovo.gamecenter.phone.download;

/**
 * Told by a DownloadListAdapter when its rows were reloaded and when one row changed.
 */
interface DownloadEventListener {

	void onRefresh();

	void onItemChanged(int position, boolean isApk);
}
