/*
 * Connects the post-comment activity to a service through Messengers. On connect it wraps the
 * binder in serviceMessenger and sends a message with code 150 that carries the activity's class
 * name. That message also carries replyMessenger, so the service can reply to the activity. On
 * disconnect, serviceMessenger becomes null until the next connection.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

class PostCommentServiceConnection implements ServiceConnection {
    final GamePostCommentActivity activity;

    PostCommentServiceConnection(GamePostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.serviceMessenger = new Messenger(service);
        try {
            // register this client with the service
            Message msg = Message.obtain(null, 150);
            msg.obj = GamePostCommentActivity.className;
            // Without replyTo the service would have no Messenger through which to answer this
            // client.
            msg.replyTo = this.activity.replyMessenger;
            this.activity.serviceMessenger.send(msg);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.activity.serviceMessenger = null;
    }
}
