package com.lenovo.gamecenter.platform.service.impl;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.lenovo.gamecenter.platform.MessageCallback;
import com.lenovo.gamecenter.platform.service.GCService;
import com.lenovo.gamecenter.platform.service.IGCService;
import com.lenovo.gamecenter.platform.service.aidl.IGCMessageService$Stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's message hub. Screens bind it and talk to it through a Messenger: 150 registers the
 * client (obj: its class name, replyTo: its messenger), 151 unregisters it; any other message is
 * sent on. A message sent on goes to the callback GameWorld registered through IGCMessageService
 * (GCMessageService, the "gamecenter_message" sub-service of GCService) and to every registered
 * client.
 */
public class MessageService extends Service {

    private static final String TAG = "MessageService";

    static final int MSG_REGISTER_CLIENT = 150;
    static final int MSG_UNREGISTER_CLIENT = 151;

    private static MessageCallback sCallback;
    private static final HashMap<String, Messenger> sClients = new HashMap<String, Messenger>();

    private final Messenger mMessenger = new Messenger(new IncomingHandler());

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    /** Sends the message to the registered callback and to every registered client. */
    public static void sendMessage(int key, Bundle data) {
        MessageCallback callback;
        List<Messenger> clients;
        synchronized (sClients) {
            callback = sCallback;
            clients = new ArrayList<Messenger>(sClients.values());
        }
        if (callback != null) {
            callback.onMessageReceive(key, data);
        }
        for (Messenger client : clients) {
            Message msg = Message.obtain(null, key);
            msg.setData(data);
            try {
                client.send(msg);
            } catch (RemoteException e) {
                Log.w(TAG, "client gone: " + e);
            }
        }
    }

    static class IncomingHandler extends Handler {

        IncomingHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REGISTER_CLIENT:
                    synchronized (sClients) {
                        sClients.put(String.valueOf(msg.obj), msg.replyTo);
                    }
                    break;
                case MSG_UNREGISTER_CLIENT:
                    synchronized (sClients) {
                        sClients.remove(String.valueOf(msg.obj));
                    }
                    break;
                default:
                    MessageService.sendMessage(msg.what, msg.getData());
                    break;
            }
        }
    }

    /** The IGCMessageService sub-service: it holds the callback messages are sent to. */
    public static class GCMessageService extends IGCMessageService$Stub implements IGCService {

        public GCMessageService(GCService service) {
        }

        @Override
        public void registerCallback(MessageCallback callback) {
            synchronized (sClients) {
                sCallback = callback;
            }
        }

        @Override
        public void unregisterCallback() {
            synchronized (sClients) {
                sCallback = null;
            }
        }

        @Override
        public void onCreate() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onDestroy() {
            unregisterCallback();
        }

        @Override
        public void onReceiveAction(Intent action) {
        }

        @Override
        public void onReceiveEvent(IGCService sender, Intent action) {
        }

        @Override
        public void onEventSent(Intent action) {
        }

        @Override
        public long needKeepService() {
            return 0;
        }
    }
}
