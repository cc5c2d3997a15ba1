package com.lenovo.gamecenter.phone.detail.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * Keeps the message service's Messenger on the reply screen and registers the screen with the
 * service (message 150) as soon as it connects.
 */
class ReplyServiceConnection implements ServiceConnection {

	final ReplyCommentActivity activity;

	ReplyServiceConnection(ReplyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.serviceMessenger = new Messenger(service);
		try {
			Message msg = Message.obtain(null, 150);
			msg.obj = ReplyCommentActivity.CLASS_NAME;
			msg.replyTo = activity.replyMessenger;
			activity.serviceMessenger.send(msg);
		} catch (RemoteException e) {
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.serviceMessenger = null;
	}
}
