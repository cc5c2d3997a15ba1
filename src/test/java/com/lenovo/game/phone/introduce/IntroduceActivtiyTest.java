package com.lenovo.game.phone.introduce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.home.ui.HomeActivity;
import com.lenovo.gamecenter.phone.home.ui.HomeFiveFragment;
import com.lenovo.gamecenter.platform.Settings;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.GameCenterServer;

/**
 * The start: a later launch of the launcher goes on through the splash, which takes the server
 * address from the app's setting, to the home screen on its home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroduceActivtiyTest {

    @BeforeClass
    public static void bindRealServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void restore() {
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void laterLaunchGoesThroughTheSplashToTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String server = GameCenterServer.start();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("gw_key_server_address", server).commit();
        app.getSharedPreferences("share_preference_gameworld", 0).edit().putBoolean("first_boot", false).commit();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(IntroduceActivtiy.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(IntroduceActivtiy.class, launch).setup();

        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(),
                app.getPackageManager().resolveActivity(guide, 0).activityInfo.name);
        Robolectric.buildActivity(GuideActivity.class, guide).setup();
        assertEquals(server, Settings.GW_SERVER_ADDRESS);
        assertEquals(server + "/business", Settings.GW_SERVER);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // the home tab's data comes from the stand-in server on other threads
        for (int i = 0; i < 300 && PreferenceManager.getDefaultSharedPreferences(app).getString("key_home", null) == null; i++) {
            sleep();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getString("key_home", null) != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFiveFragment);
    }

    @Test
    public void firstBootShowsTheIntroduction() {
        Application app = RuntimeEnvironment.getApplication();
        IntroduceActivtiy activity = Robolectric.buildActivity(IntroduceActivtiy.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        assertTrue(!activity.isFinishing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
