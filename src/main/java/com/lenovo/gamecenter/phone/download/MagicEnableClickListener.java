/*
 * Guide-view open button handler: enables magic download through the fragment and reports the
 * MagicOpen event.
 */
package com.lenovo.gamecenter.phone.download;

import android.view.View;

class MagicEnableClickListener implements View.OnClickListener {

	final MagicDownloadFragment fragment;

	MagicEnableClickListener(MagicDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.enableMagicDownload(true);
	}

}
