/*
 * Passes message 1048577 to TopDeveloperFragment.onDataLoaded on the main thread, where onCreate
 * builds the handler. It reaches the fragment only through a weak reference, which the fragment
 * clears in onDestroy.
 */
package com.lenovo.gamecenter.phone.album.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class TopDeveloperHandler extends Handler {
	final TopDeveloperFragment fragment;
	final WeakReference<TopDeveloperFragment> fragmentRef;
	
	public TopDeveloperHandler(TopDeveloperFragment fragment, TopDeveloperFragment instance) {
		super();
		
		this.fragment = null;
		this.fragmentRef = new WeakReference<TopDeveloperFragment>(instance);
	}
	
	@Override
	public void handleMessage(Message msg) {
		TopDeveloperFragment instance = fragmentRef.get();
		if (instance != null) {
			switch (msg.what) {
			// top developer request finished
			case 1048577:
				// Runnables posted by TopDeveloperCallback skip handleMessage, so the list update
				// still runs even when this reference is empty.
				instance.onDataLoaded();
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}
}
