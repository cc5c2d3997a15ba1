/*
 * Connects PostCommentActivity to a Messenger-based service. On connect, the binder is wrapped in
 * a Messenger stored on the activity, and a 150 message is sent carrying the activity's class
 * name, with replyTo set to the activity's reply messenger so the service can answer. On
 * disconnect the stored messenger is cleared.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

class MessengerServiceConnection2 implements ServiceConnection {

    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.serviceMessenger = new Messenger(service);

        try {
            Message msg = Message.obtain(null, 150);
            msg.obj = PostCommentActivity.CLASS_NAME;
            msg.replyTo = activity.replyMessenger;
            activity.serviceMessenger.send(msg);
        } catch (RemoteException e) {
        }
    }

    public void onServiceDisconnected(ComponentName name) {
        activity.serviceMessenger = null;
    }

    MessengerServiceConnection2(PostCommentActivity activity) {
        super();
        this.activity = activity;
    }

    final PostCommentActivity activity;
}
