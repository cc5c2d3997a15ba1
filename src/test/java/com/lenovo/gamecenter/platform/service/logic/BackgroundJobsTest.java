package com.lenovo.gamecenter.platform.service.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lenovo.gamecenter.RealServicesTest;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.assistant.view.AssistantExpandView;
import com.lenovo.gamecenter.platform.assistant.view.AssistantInitView;
import com.lenovo.gamecenter.platform.assistant.view.AssistantWindowManager;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.service.GCService;
import com.lenovo.gamecenter.platform.service.aidl.IUpgradeService;
import com.lenovo.gamecenter.platform.service.push_new.PushReceiver;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.res.IdRes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import standin.GameCenterServer;

/**
 * GCService's background jobs as the device runs them: its timers' broadcasts, the push SDK's
 * broadcasts, the start intents it sends itself (handed to it here as the system would), against
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest extends RealServicesTest {

    private String server;
    private GameWorld app;
    private GCService service;

    @Before
    public void setUp() throws Exception {
        // the assistant's windows belong to this test's service, as to a new process's
        ReflectionHelpers.setStaticField(AssistantWindowManager.class, "sSINGLE", null);
        server = GameCenterServer.start();
        Settings.GW_SERVER_ADDRESS = server;
        Settings.GW_SERVER = server + "/business";
        app = GameWorld.getApplication();
        // the user's consent, given at an earlier launch, and display hours that take in any time
        AppUtil.getDefaultSharedPreferences(app).edit().putBoolean("key_service_allowed", true)
                .putInt("pushGiftStartTime", 0).putInt("pushGiftEndTime", 24).commit();
        shadowOf(Looper.getMainLooper()).idle();
        service = ((FrameService) app.getServiceManager().getService(IUpgradeService.class)).mService;
    }

    /** Runs the main looper (and the start intents GCService gets) until done. */
    private void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                service.onStartCommand(started, 0, 1);
            }
        }
        assertTrue(done.call());
    }

    private List<Object> notes(int kind) throws Exception {
        String answer = new String(new URL(server + "/business/message!getPushMessage.action?msgId=" + kind)
                .openStream().readAllBytes(), "UTF-8");
        return JSON.parseObject(answer).getJSONArray("notificationList");
    }

    private List<String> shownTitles() {
        List<String> titles = new ArrayList<String>();
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications()) {
            titles.add(String.valueOf(n.tickerText));
        }
        return titles;
    }

    /** Each note's notification is shown; a tap on the first opens its game's page. */
    private void assertShownAndOpened(List<Object> notes) throws Exception {
        List<String> titles = new ArrayList<String>();
        for (Object note : notes) {
            titles.add(((JSONObject) note).getString("title"));
        }
        idleUntil(() -> shownTitles().containsAll(titles));
        JSONObject first = (JSONObject) notes.get(0);
        Notification tapped = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(first.getIntValue("id"));
        tapped.contentIntent.send();
        List<Intent> opened = new ArrayList<Intent>();
        idleUntil(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                opened.add(i);
            }
            return !opened.isEmpty();
        });
        assertEquals("com.lenovo.gamecenter.action.GAMEDETAILACTIVITY", opened.get(0).getAction());
        assertEquals(first.getString("key"), opened.get(0).getStringExtra("key_package_name"));
    }

    @Test
    public void pushPullShowsEveryMessageAndPicturesStillLoad() throws Exception {
        // the frame thread's hourly timer: pull the upgrade messages (8910)
        app.sendBroadcast(new Intent("com.lenovo.gameworld.pullupgradeagain"));
        assertShownAndOpened(notes(8910));
        // a screen's picture after the pushes gave the loader back
        ImageView picture = new ImageView(app);
        ImageLoader.getInstance().displayImage(server + "/gw/img/gift/6000.png", picture);
        idleUntil(() -> picture.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void pushedBodyShowsEveryMessageWithItsBanner() throws Exception {
        List<Object> gifts = notes(8911);
        JSONObject body = new JSONObject();
        body.put("notificationList", gifts);
        body.put("settingList", Collections.emptyList());
        // the push SDK's broadcast to the app's receiver
        app.sendBroadcast(new Intent().setClass(app, PushReceiver.class).putExtra("body", body.toJSONString()));
        assertShownAndOpened(gifts);
    }

    @Test
    public void pushRegistersWithTheSidOfItsReceiver() {
        assertTrue(ShadowLog.getLogsForTag("PUSH").stream()
                .anyMatch(l -> l.msg.equals("push register (no push service): com.smgame.phone")));
    }

    @Test
    public void assistantWindowShowsOverAnInstalledGameAndComesBackAfterItsMenu() throws Exception {
        // a game is installed, then comes on top
        String game = "com.standin.jumphero";
        PackageInfo info = new PackageInfo();
        info.packageName = game;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = game;
        info.applicationInfo.category = ApplicationInfo.CATEGORY_GAME;
        shadowOf(app.getPackageManager()).installPackage(info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + game)));
        GameWorld.setAssistantSettingSwitchStatus(true);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(game, game + ".Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
        AssistantWindowManager assistant = AssistantWindowManager.getInstance(service);
        idleUntil(() -> assistant.isAsssistantWindowVisible());

        // a tap on the icon opens its menu; the menu's home button, then its Speed up, bring the icon back
        tap(AssistantInitView.class);
        assertFalse(assistant.isAsssistantWindowVisible());
        tap(AssistantExpandView.class);
        assertTrue(assistant.isAsssistantWindowVisible());
        tap(AssistantInitView.class);
        window(AssistantExpandView.class).findViewById(IdRes.ll_accelerate).performClick();
        playForASecond();
        assertTrue(assistant.isAsssistantWindowVisible());
    }

    private List<View> windows() {
        return new ArrayList<View>(((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews());
    }

    private View window(Class<?> type) {
        for (View view : windows()) {
            if (type.isInstance(view)) {
                return view;
            }
        }
        return null;
    }

    /** A tap on the window of that type, then a second of the windows' animations. */
    private void tap(Class<?> type) {
        View view = window(type);
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        playForASecond();
    }

    /**
     * Plays the windows' animations frame by frame for a second, as the screen's draws do (the host
     * draws no window); their ends take the windows off and bring them back.
     */
    private void playForASecond() {
        for (int frame = 0; frame < 60; frame++) {
            for (View view : windows()) {
                play(view);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        }
    }

    private static void play(View view) {
        if (view.getAnimation() != null) {
            view.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            play(((ViewGroup) view).getChildAt(i));
        }
    }
}
