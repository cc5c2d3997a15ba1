package com.lenovo.game.phone.introduce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lenovo.gamecenter.RealServicesTest;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.home.ui.HomeActivity;
import com.lenovo.gamecenter.phone.home.ui.HomeActivityTest;
import com.lenovo.gamecenter.phone.home.ui.HomeFiveFragment;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.database.DataCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.GameCenterServer;

/**
 * The start: a later launch of the launcher goes on through the splash, which takes the server
 * address from the app's setting, to the home screen on its home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroduceActivtiyTest extends RealServicesTest {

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
    public void firstStartOnWifiDownloadsTheChosenRecommendedGamesThenOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 80000, 80000);
        app.sendBroadcast(new Intent("com.lenovo.gamecenter.CHANGE_ADDRESS").putExtra("address", GameCenterServer.start()));
        IntroduceActivtiy intro = Robolectric.buildActivity(IntroduceActivtiy.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        ViewPager pager = (ViewPager) intro.findViewById(R.id.introduce_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View enter = pager.getChildAt(i).findViewById(R.id.ImageView01);
            if (enter.getVisibility() == View.VISIBLE) {
                enter.performClick();
            }
        }

        Intent oneKey = shadowOf(app).getNextStartedActivity();
        assertEquals(OneKeyDownloadActivity.class.getName(),
                app.getPackageManager().resolveActivity(oneKey, 0).activityInfo.name);
        final OneKeyDownloadActivity offer = Robolectric.buildActivity(OneKeyDownloadActivity.class, oneKey).setup().get();
        HomeActivityTest.await(() -> offer.downloadButton.isEnabled());
        List<String> chosen = new ArrayList<String>();
        for (GameInfo2 game : offer.selectedTasks) {
            chosen.add(game.packageName);
        }
        assertTrue(chosen.size() > 1);
        offer.downloadButton.performClick();
        ShadowActivity.IntentForResult storage = shadowOf(offer).getNextStartedActivityForResult();
        if (storage != null) { // the first download asks where to keep the games
            shadowOf(offer).receiveResult(storage.intent, Activity.RESULT_OK, null);
        }
        HomeActivityTest.await(() -> {
            for (String pkg : chosen) {
                if (DataCache.getInstance(app).getDownload(pkg) == null) {
                    return false;
                }
            }
            return true;
        });
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), app.getPackageManager().resolveActivity(home, 0).activityInfo.name);
        assertTrue(home.getBooleanExtra("first", false));
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
