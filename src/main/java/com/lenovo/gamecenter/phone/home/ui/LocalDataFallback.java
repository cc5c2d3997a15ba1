/*
 * After a failed or empty request, swaps the error view for the retry-enabled loading view, but
 * only if no home page has been shown yet.
 */
package com.lenovo.gamecenter.phone.home.ui;

class LocalDataFallback implements Runnable {

	final HomeDataCallback callback;

	LocalDataFallback(HomeDataCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		if (!callback.fragment.hasLocalHomeData) {
			callback.fragment.showErrorView(false);
			callback.fragment.showLoadingView(true);
		}
	}

}
