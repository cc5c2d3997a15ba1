/*
 * Pause-all button handler: asks the fragment to turn magic download off, with the close event
 * tracked.
 */
package com.lenovo.gamecenter.phone.download;

import android.view.View;

class MagicDisableClickListener implements View.OnClickListener {

	final MagicDownloadFragment fragment;

	MagicDisableClickListener(MagicDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.disableMagicDownload(true);
	}

}
