package com.lenovo.gamecenter.platform.service.impl;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.lenovo.gamecenter.platform.Constants$App;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.MessageCallback;
import com.lenovo.gamecenter.platform.parsejson.model.details.CommentResult;
import com.lenovo.gamecenter.platform.service.GCService;
import com.lenovo.gamecenter.platform.service.IGCService;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.ServiceManager$Callback;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.IApiService;
import com.lenovo.gamecenter.platform.service.aidl.IGCMessageService$Stub;
import com.lenovo.gamecenter.platform.service.aidl.Result;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lsf.account.PsAuthenServiceL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's message hub. Screens bind it and talk to it through a Messenger: 150 registers the
 * client (obj: its class name, replyTo: its messenger), 151 unregisters it, 162 posts a comment
 * (data: key_package_name, key_version_code, key_rating, key_message) through IApiService with
 * the stored client registration and the signed-in user's token, and sends on 163 when the
 * server took it, 169 (obj: the server's message) when not; any other message is sent on. A message sent on goes to the callback GameWorld registered through IGCMessageService
 * (GCMessageService, the "gamecenter_message" sub-service of GCService) and to every registered
 * client.
 */
public class MessageService extends Service {

    private static final String TAG = "MessageService";

    static final int MSG_REGISTER_CLIENT = 150;
    static final int MSG_UNREGISTER_CLIENT = 151;
    static final int MSG_POST_COMMENT = 162;
    static final int MSG_COMMENT_POSTED = 163;
    static final int MSG_COMMENT_FAILED = 169;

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
            if (key == MSG_COMMENT_FAILED && data != null) {
                msg.obj = data.getString("message");
            }
            try {
                client.send(msg);
            } catch (RemoteException e) {
                Log.w(TAG, "client gone: " + e);
            }
        }
    }

    /** Sends a change of the package's download or install state, named under key_package_name. */
    public static void sendMessage(int key, String packageName) {
        Bundle data = new Bundle();
        data.putString("key_package_name", packageName);
        sendMessage(key, data);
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
                case MSG_POST_COMMENT:
                    GameWorld.getApplication().getServiceManager()
                            .callAfterReady(new PostCommentTask(new Bundle(msg.getData())));
                    break;
                default:
                    MessageService.sendMessage(msg.what, msg.getData());
                    break;
            }
        }
    }

    /** Posts one comment once the service is ready; with key_comment_id, as a reply to that comment. */
    static class PostCommentTask implements ServiceManager$Callback {
        final Bundle data;

        PostCommentTask(Bundle data) {
            this.data = data;
        }

        @Override
        public void onServiceReady(ServiceManager sm) {
            GameWorld app = GameWorld.getApplication();
            SharedPreferences pref = AppUtil.getDefaultSharedPreferences(app);
            String clientId = pref.getString("key_clientid", null);
            String pa = pref.getString("key_pa", null);
            IApiService api = sm.getService(IApiService.class);
            if (api == null || clientId == null || pa == null) {
                sendMessage(MSG_COMMENT_FAILED, data);
                return;
            }
            String token = PsAuthenServiceL.getStData(app, "appstore.account.example", false);
            String cookie = "lpsust=" + token + ";clientid=" + clientId + ";channelid="
                    + Constants$App.CHANNEL_ID;
            int versionCode = data.getInt("key_version_code", -1);
            try {
                api.addAppComment("clientid", clientId, app.getLocale(), "APP",
                        data.getString("key_package_name"),
                        versionCode == -1 ? "" : String.valueOf(versionCode),
                        data.getInt("key_rating"), data.getString("key_message"), pa, cookie,
                        "GAMEWORLD", data.getInt("key_comment_id", -1), new PostCommentCallback(data));
            } catch (RemoteException e) {
                sendMessage(MSG_COMMENT_FAILED, data);
            }
        }
    }

    /** Sends on the server's answer to a posted comment; a posted one reloads the detail page's comments. */
    static class PostCommentCallback extends IApiCallback.Stub {
        final Bundle data;

        PostCommentCallback(Bundle data) {
            this.data = data;
        }

        @Override
        public void onSuccess(Result result) {
            CommentResult r = (CommentResult) result.getResult();
            if (r != null && r.success) {
                sendMessage(MSG_COMMENT_POSTED, data);
                // The game's detail page shows its comments again.
                GameWorld app = GameWorld.getApplication();
                app.sendBroadcast(new Intent("com.lenovo.gamecenter.phone.action.ACTION_DETAILCOMMENTRELOAD")
                        .setPackage(app.getPackageName()));
            } else {
                if (r != null) {
                    data.putString("message", r.message);
                }
                sendMessage(MSG_COMMENT_FAILED, data);
            }
        }

        @Override
        public void onFailure(Result result) {
            sendMessage(MSG_COMMENT_FAILED, data);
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
