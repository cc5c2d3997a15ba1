/*
 * Adapter listener for MagicDownloadFragment: a refresh re-picks the visible view through
 * chooseViewToShow, while item changes are ignored.
 */
package com.lenovo.gamecenter.phone.download;

class MagicFragmentCallback implements DownloadEventListener {

	final MagicDownloadFragment fragment;

	MagicFragmentCallback(MagicDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.chooseViewToShow();
	}

	@Override
	public void onItemChanged(int position, boolean isApk) {

	}

}
