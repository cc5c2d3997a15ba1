/*
 * Applies freshly downloaded home data on the UI thread, either updating the existing widgets in
 * place or rebuilding the content layout. It then records in hasAllData whether this page is
 * complete.
 */
package com.lenovo.gamecenter.phone.home.ui;

import android.util.Log;

import com.lenovo.gamecenter.platform.parsejson.model.index5.IndexHome;

class HomeDataUpdater implements Runnable {

	final HomeDataCallback callback;
	final IndexHome homeData;

	HomeDataUpdater(HomeDataCallback callback, IndexHome homeData) {
		this.callback = callback;
		this.homeData = homeData;
	}

	@Override
	public void run() {
		Log.d(callback.fragment.tag, "!mhomepage.dataHasFlaw() : " + !homeData.dataHasFlaw() + " ; hasAllData : "
				+ callback.fragment.hasAllData);
		// update the shown widgets in place only when complete data is already shown, otherwise rebuild them
		if (callback.fragment.hasLocalHomeData && callback.fragment.hasAllData && !homeData.dataHasFlaw()) {
			callback.fragment.homeDataOnChange(homeData);
		} else {
			callback.fragment.loadHomeFragmentData(homeData, true);
		}
		// Set after the choice, so the next result is judged against the page shown now.
		callback.fragment.hasAllData = !homeData.dataHasFlaw();
	}

}
