/*
 * Service connection for the detail screen. On connect it wraps the binder in a Messenger stored
 * on the activity and sends message 150 carrying the package name, with the activity's own
 * messenger as replyTo for answers. On disconnect it clears the stored Messenger.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

class MessengerServiceConnection implements ServiceConnection {
	
	final OldGameDetailActivity activity;
	
	MessengerServiceConnection(OldGameDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.serviceMessenger = new Messenger(service);

		try {
			Message msg = Message.obtain(null, 150);
			msg.obj = activity.packageName;
			msg.replyTo = activity.messenger;
			activity.serviceMessenger.send(msg);
		} catch (RemoteException e) {
		}

	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.serviceMessenger = null;
	}
}
