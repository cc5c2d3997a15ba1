/*
 * Receives the album request's result over the service callback interface and copies any albums
 * into the fragment's pendingAlbums. On success and failure alike it then sends 1048577, so the
 * fragment's handler runs onDataLoaded.
 */
package com.lenovo.gamecenter.phone.album.ui;

import android.util.Log;

import com.lenovo.gamecenter.platform.parsejson.model.AlbumCategory;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

class AlbumListCallback extends IApiCallback.Stub {
	final AlbumListFragment fragment;
	
	AlbumListCallback(AlbumListFragment fragment) {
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
		// A null result leaves pendingAlbums untouched before the finish message is still sent.
		AlbumCategory albums = (AlbumCategory) result.getSerializableResult();
		if (albums != null) {
			fragment.pendingAlbums.clear();
			fragment.pendingAlbums.addAll( albums.getAlbums() );
		}
		fragment.handler.sendEmptyMessage(1048577);
	}
}
