/*
 * Open-tip tap handler: retries enabling magic download, which rechecks wifi, space and power and
 * reports MagicOpen.
 */
package com.lenovo.gamecenter.phone.download;

import android.view.View;

class MagicTipClickListener implements View.OnClickListener {

	final MagicDownloadFragment fragment;

	MagicTipClickListener(MagicDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.enableMagicDownload(true);
	}

}
