/*
 * Receives the API service's reply for one album page and forwards it to the activity's handler as
 * a message, then clears requesting so loadAlbum can issue the next request.
 */
package com.lenovo.gamecenter.phone.album.ui;

import android.os.Message;

import com.lenovo.gamecenter.platform.parsejson.model.AlbumItem;
import com.lenovo.gamecenter.platform.parsejson.model.CategoryItem;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

/**
 * The Class AlbumResultCallback.
 */
class AlbumResultCallback extends IApiCallback.Stub {

	/** The activity. */
	final AlbumDetailActivity activity;

	/**
	 * Instantiates a new album result callback.
	 * 
	 * @param activity
	 *            the activity
	 */
	AlbumResultCallback(AlbumDetailActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lenovo.gamecenter.platform.service.aidl.IApiCallback#onFailure
	 * (com.lenovo.gamecenter.platform.service.aidl.Result)
	 */
	@Override
	public void onFailure(Result result) {
		// Same message code as the RemoteException path in afterServiceReady.
		activity.handler.sendEmptyMessage(17825794);
		activity.requesting = false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lenovo.gamecenter.platform.service.aidl.IApiCallback#onSuccess(com
	 * .lenovo.gamecenter.platform.service.aidl.Result)
	 */
	@Override
	public void onSuccess(Result result) {
		Message message = new Message();
		message.what = 17825793;
		// loadedCount 0 marks the first page, read as AlbumItem; onDataLoaded makes the same test.
		if (activity.loadedCount == 0) {
			message.obj = (AlbumItem) result.getSerializableResult();
		} else {
			message.obj = ((CategoryItem) result.getSerializableResult());
		}
		activity.handler.sendMessage(message);
		// Cleared after sending, so requesting stays true until the reply is queued.
		activity.requesting = false;
	}

}
