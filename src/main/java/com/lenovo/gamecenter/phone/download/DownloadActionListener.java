package com.lenovo.gamecenter.phone.download;

import android.view.View;

/**
 * The row button (pause, resume or install, by the row's state) or the delete action of one row.
 */
class DownloadActionListener implements View.OnClickListener {
	private final DownloadListAdapter adapter;
	private final int position;
	private final boolean delete;

	DownloadActionListener(DownloadListAdapter adapter, int position, boolean delete) {
		this.adapter = adapter;
		this.position = position;
		this.delete = delete;
	}

	@Override
	public void onClick(View v) {
		if (delete) {
			adapter.deleteItem(position);
		} else {
			adapter.handleAction(position);
		}
	}
}
