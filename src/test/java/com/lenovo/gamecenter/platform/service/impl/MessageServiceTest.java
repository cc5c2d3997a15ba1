/*
 * Checks MessageService's Messenger path: each message sent to its binder must come back as a key
 * to the listener registered on GameWorld. setUp idles the main looper and registers a listener
 * that appends keys. It then creates the service and wraps its onBind binder in a Messenger. Each
 * test sends one Message, waits with awaitKey(), and compares only the first key received.
 */
package com.lenovo.gamecenter.platform.service.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.preference.PreferenceManager;

import com.lenovo.gamecenter.RealServicesTest;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.GameWorld$MessageListener;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.GameCenterServer;

/** Messages sent to MessageService reach the GameWorld$MessageListeners through GameWorld's callback. */
@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest extends RealServicesTest {

    private GameWorld app;
    private Messenger service;
    /**
     * Filled by the listener in arrival order; every test reads index 0 only.
     */
    private final List<Integer> keys = new ArrayList<Integer>();

    @Before
    public void setUp() {
        shadowOf(Looper.getMainLooper()).idle();
        app = GameWorld.getApplication();
        // Registered before any message is sent, so the first key the service reports is recorded.
        app.registerMessageListener(new GameWorld$MessageListener() {
            @Override
            public void onMessageReceived(int key, Bundle data) {
                keys.add(key);
            }
        });
        // create() runs the service's onCreate, and the Messenger built from onBind's binder
        // delivers send() calls to the service's handler.
        MessageService s = Robolectric.buildService(MessageService.class).create().get();
        service = new Messenger(s.onBind(new Intent(app, MessageService.class)));
    }

    /**
     * Polls up to 500 times at 10 ms; on timeout it returns silently, so keys.get(0) then throws
     * IndexOutOfBoundsException.
     */
    private void awaitKey() throws InterruptedException {
        for (int i = 0; i < 500 && keys.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void messageSentThroughItReachesGameWorldListener() throws Exception {
        service.send(Message.obtain(null, 163));
        awaitKey();
        assertEquals(163, (int) keys.get(0));
    }

    @Test
    public void postedCommentComesBackAsPosted() throws Exception {
        String server = GameCenterServer.start();
        Settings.GW_SERVER_ADDRESS = server;
        Settings.GW_SERVER = server + "/business";
        // the client registration the app keeps (key_clientid, key_pa)
        JSONObject registration = new JSONObject(AppUtil.register(app, 5000)[1]);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("key_clientid", registration.getString("clientid"))
                .putString("key_pa", registration.getString("pa")).commit();
        // A 162 message carries the comment in its Bundle: package, version code, rating and text.
        Message post = Message.obtain(null, 162);
        Bundle data = new Bundle();
        data.putString("key_package_name", "com.standin.wordgarden");
        data.putInt("key_version_code", 15);
        data.putInt("key_rating", 4);
        data.putString("key_message", "Fine game");
        post.setData(data);
        service.send(post);
        awaitKey();
        assertEquals(163, (int) keys.get(0));
    }

    @Test
    public void commentWithoutClientRegistrationFails() throws Exception {
        // The same 162 without a Bundle or a stored registration must produce 169 instead of 163.
        service.send(Message.obtain(null, 162));
        awaitKey();
        assertEquals(169, (int) keys.get(0));
    }
}
