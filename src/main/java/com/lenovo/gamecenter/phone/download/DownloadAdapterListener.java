package com.lenovo.gamecenter.phone.download;

/**
 * When the rows are reloaded the download list shows either the list or its empty view.
 */
class DownloadAdapterListener implements DownloadEventListener {
	final DownloadListFragment fragment;

	DownloadAdapterListener(DownloadListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.updateEmptyState();
	}

	@Override
	public void onItemChanged(int position, boolean isApk) {
	}
}
