/*
 * On connect, stores the service's Messenger in mFragment.mService and sends it a message with
 * code 150, the fragment's TAG and the fragment's own Messenger; on disconnect, clears mService.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

class CommentServiceConnection implements ServiceConnection {

	private final CommentFragment mFragment;

	CommentServiceConnection(CommentFragment fragment) {
		this.mFragment = fragment;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		mFragment.mService = new Messenger(service);
		try {
			Message msg = Message.obtain(null, 150);
			msg.obj = CommentFragment.TAG;
			// replyTo lets the service answer into mHandler; a RemoteException on send is ignored.
			msg.replyTo = mFragment.mMessenger;
			mFragment.mService.send(msg);
		} catch (RemoteException e) {
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		mFragment.mService = null;
	}

}
