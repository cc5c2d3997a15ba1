package com.lenovo.gamecenter.phone.detail.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * Gives AllCommentsActivity the bound service's messenger, then sends message 150 with the
 * activity's class name and reply messenger.
 */
class AllCommentsServiceConnection implements ServiceConnection {

    final AllCommentsActivity activity;

    AllCommentsServiceConnection(AllCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // Assigned before the send, so the messenger is kept even if that first message fails.
        activity.serviceMessenger = new Messenger(service);
        try {
            Message msg = Message.obtain(null, 150);
            msg.obj = AllCommentsActivity.className;
            msg.replyTo = activity.replyMessenger;
            activity.serviceMessenger.send(msg);
        } catch (RemoteException e) {
            // In this case the service has crashed before we could even do anything with it
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        // This is called when the connection with the service has been unexpectedly disconnected -- that is, its process crashed.
        activity.serviceMessenger = null;
    }
}
