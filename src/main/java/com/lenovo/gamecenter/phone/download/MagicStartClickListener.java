/*
 * Empty-view open button handler: enables magic download through the fragment and reports
 * MagicOpen, the same as the guide button.
 */
package com.lenovo.gamecenter.phone.download;

import android.view.View;

class MagicStartClickListener implements View.OnClickListener {

	final MagicDownloadFragment fragment;

	MagicStartClickListener(MagicDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.enableMagicDownload(true);
	}

}
