/*
 * Passes message 1048577 to AlbumListFragment.onDataLoaded on the main thread, where onCreate
 * builds the handler. It holds the fragment only weakly, so queued messages are dropped once the
 * reference is cleared or collected.
 */
package com.lenovo.gamecenter.phone.album.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class AlbumListHandler extends Handler {
	final AlbumListFragment fragment;
	/**
	 * Cleared by the fragment's onDestroy and checked before every message.
	 */
	final WeakReference<AlbumListFragment> fragmentRef;
	
	public AlbumListHandler(AlbumListFragment fragment, AlbumListFragment instance) {
		super();
		
		this.fragment = null;
		this.fragmentRef = new WeakReference<AlbumListFragment>(instance);
	}
	
	@Override
	public void handleMessage(Message msg) {
		AlbumListFragment instance = fragmentRef.get();
		if (instance != null) {
			switch (msg.what) {
			// album request finished
			case 1048577:
				instance.onDataLoaded();
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}
}
