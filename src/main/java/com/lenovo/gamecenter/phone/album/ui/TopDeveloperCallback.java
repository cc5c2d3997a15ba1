/*
 * Receives the top developer request's result for a TopDeveloperFragment over the service callback
 * interface.
 */
package com.lenovo.gamecenter.phone.album.ui;

import android.util.Log;

import com.lenovo.gamecenter.platform.parsejson.model.AlbumCategory;
import com.lenovo.gamecenter.platform.parsejson.model.AlbumInfo;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

import java.util.List;

/**
 * Hands results to the fragment's handler, which writes them into topDevelopers on its own
 * thread, then posts 1048577 on success and failure alike.
 */
class TopDeveloperCallback extends IApiCallback.Stub {
	final TopDeveloperFragment fragment;
	
	TopDeveloperCallback(TopDeveloperFragment fragment) {
		super();
		
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Result result) {
		Log.v("HSG", "onFailure");
		fragment.handler.sendEmptyMessage(1048577);
	}

	@Override
	public void onSuccess(Result result) {
		AlbumCategory categroy = (AlbumCategory) result.getSerializableResult();
		if (categroy != null) {
			final List<AlbumInfo> lists = categroy.getAlbums();
			// A null category or an empty list leaves topDevelopers untouched, so onDataLoaded
			// keeps earlier entries or falls back to the empty view.
			if (lists.size() > 0) {
				// The Runnable is posted before the message on the same handler, so the list is
				// replaced before onDataLoaded runs; the adapter reads the list only on that
				// thread.
				fragment.handler.post(new Runnable() {
					@Override
					public void run() {
						fragment.topDevelopers.clear();
						fragment.topDevelopers.addAll(lists);
					}
				});
			}
		}
		fragment.handler.sendEmptyMessage(1048577);
	}
}
