/*
 * Drives the app's start through Robolectric with its real services bound, following each activity
 * launch by taking the next started intent from the application shadow and building that activity.
 * Tests share state through the default shared preferences, the "share_preference_gameworld" file
 * and the static Settings fields, and they run the main looper by hand. Preferences must be
 * written before app.onCreate, because the Application's start reads them. Results that come back
 * on other threads are polled: the main looper is idled between short sleeps until a condition
 * holds or a bound runs out.
 */
package com.lenovo.game.phone.introduce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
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
import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.gamemanager.LocalGameManager;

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
 * The start, with only the app's setting naming the stand-in server: a later launch of the
 * launcher goes on through the splash to the home screen on its home tab; a first start offers
 * the server's games to download.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroduceActivtiyTest extends RealServicesTest {

    @Test
    public void laterLaunchGoesThroughTheSplashToTheHomeScreen() throws Exception {
        // The host has already created this Application from the manifest before the test body
        // runs.
        Application app = RuntimeEnvironment.getApplication();
        // Returns the address that the preference below hands to the app.
        String server = GameCenterServer.start();
        // the preferences as the first run leaves them, then the app's start (as StartApp runs it)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("gw_key_server_address", server)
                .putBoolean("key_service_allowed", true).commit();
        // With first_boot false, the launch skips the introduction pages and goes on to the
        // splash, as the next assertion checks.
        app.getSharedPreferences("share_preference_gameworld", 0).edit().putBoolean("first_boot", false).commit();
        // Runs the Application's start a second time, now that the preferences it reads are
        // written.
        app.onCreate();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the manifest's launcher entry is the introduction activity, so the rest of
        // the test follows the real launch path.
        assertEquals(IntroduceActivtiy.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(IntroduceActivtiy.class, launch).setup();

        // The splash intent is resolved through the package manager rather than read from its
        // component, which may be unset.
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(),
                app.getPackageManager().resolveActivity(guide, 0).activityInfo.name);
        Robolectric.buildActivity(GuideActivity.class, guide).setup();
        // Both values come from the preference written above: a server S gives GW_SERVER_ADDRESS S
        // and GW_SERVER "S/business".
        assertEquals(server, Settings.GW_SERVER_ADDRESS);
        assertEquals(server + "/business", Settings.GW_SERVER);

        // Advances the clock three seconds, so the splash's delayed message that opens the home
        // screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // the home tab's data comes from the stand-in server on other threads
        for (int i = 0; i < 300 && PreferenceManager.getDefaultSharedPreferences(app).getString("key_home", null) == null; i++) {
            sleep();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked again after the loop, so a run that only timed out fails here.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getString("key_home", null) != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFiveFragment);

        // the installed-games watcher runs: a game installed now is among the installed games
        PackageInfo game = new PackageInfo();
        // A package with CATEGORY_GAME, so the installed-games watcher treats it as a game.
        game.packageName = "com.standin.jumphero";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.category = ApplicationInfo.CATEGORY_GAME;
        shadowOf(app.getPackageManager()).installPackage(game);
        // Sends the broadcast the system would send, with the "package:" URI form that carries the
        // package name.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + game.packageName)));
        HomeActivityTest.await(() -> LocalGameManager.getInstalledGames(app).contains(game.packageName));
        // the next splash ends after the display time the home page gave
        Robolectric.buildActivity(GuideActivity.class, guide).setup();
        // Ten seconds, far longer than the first splash's wait, so that display time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstStartOnWifiDownloadsTheChosenRecommendedGamesThenOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An active, connected Wi-Fi network, so downloads start without asking for mobile-network
        // consent.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The files directory reports 80000 of 100000 blocks free and available, so no storage
        // prompt appears.
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 80000, 80000);
        // only the setting names the stand-in server, set before the app's start
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("gw_key_server_address", GameCenterServer.start()).commit();
        // Only the server preference is set, so first_boot keeps its default and the introduction
        // pages show.
        app.onCreate();
        IntroduceActivtiy intro = Robolectric.buildActivity(IntroduceActivtiy.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        ViewPager pager = (ViewPager) intro.findViewById(R.id.introduce_viewpager);
        // Two pages without a launcher source extra; the shortcut test below gets one.
        assertEquals(2, pager.getAdapter().getCount());
        // Moves to the last page and idles, so its view is created and laid out before its
        // children are searched.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Pager children need not follow page order, so each child is checked and only the one
        // whose enter image is visible gets the click.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View enter = pager.getChildAt(i).findViewById(R.id.ImageView01);
            if (enter.getVisibility() == View.VISIBLE) {
                enter.performClick();
            }
        }

        // This intent may name no component, so it too is resolved through the package manager.
        Intent oneKey = shadowOf(app).getNextStartedActivity();
        assertEquals(OneKeyDownloadActivity.class.getName(),
                app.getPackageManager().resolveActivity(oneKey, 0).activityInfo.name);
        final OneKeyDownloadActivity offer = Robolectric.buildActivity(OneKeyDownloadActivity.class, oneKey).setup().get();
        // Waits until the download button is enabled before the selection is read.
        HomeActivityTest.await(() -> offer.downloadButton.isEnabled());
        List<String> chosen = new ArrayList<String>();
        // The chosen packages are copied out before the click, for the download check that
        // follows.
        for (GameInfo2 game : offer.selectedTasks) {
            chosen.add(game.packageName);
        }
        // More than one game is chosen, so the test covers more than a single download.
        assertTrue(chosen.size() > 1);
        offer.downloadButton.performClick();
        // Null when no storage picker opened; otherwise the picker is answered with RESULT_OK and
        // no data, and the downloads go on.
        ShadowActivity.IntentForResult storage = shadowOf(offer).getNextStartedActivityForResult();
        if (storage != null) { // the first download asks where to keep the games
            shadowOf(offer).receiveResult(storage.intent, Activity.RESULT_OK, null);
        }
        // Done only when every chosen package has a download in the DataCache; one missing entry
        // keeps the wait going.
        HomeActivityTest.await(() -> {
            for (String pkg : chosen) {
                if (DataCache.getInstance(app).getDownload(pkg) == null) {
                    return false;
                }
            }
            return true;
        });
        // each keeps the offer's icon in the game row, where the download list reads it
        for (GameInfo2 game : offer.selectedTasks) {
            // Reads the icon address from the game row of each chosen game.
            Cursor row = app.getContentResolver().query(Tables.Game.CONTENT_URI, new String[] { "gm_icon_addr" },
                    "gm_package_name=?", new String[] { game.packageName }, null);
            // Requires both a row and a non-null offer icon, so the equality below cannot pass on
            // two nulls.
            assertTrue(row.moveToFirst() && game.iconUrl != null);
            assertEquals(game.iconUrl, row.getString(0));
            row.close();
        }
        // The offer opens the home screen after the downloads start.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), app.getPackageManager().resolveActivity(home, 0).activityInfo.name);
        // The home intent carries "first" set to true, marking the first start.
        assertTrue(home.getBooleanExtra("first", false));
    }

    @Test
    public void firstStartFromTheLauncherShortcutShowsOnePageThatEnters() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher-source extra cuts the introduction down to a single page.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("key_view_source1", "source_launcher");
        IntroduceActivtiy intro = Robolectric.buildActivity(IntroduceActivtiy.class, launch).setup().get();
        ViewPager pager = (ViewPager) intro.findViewById(R.id.introduce_viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        // On the only page the enter image is visible without any paging.
        View enter = pager.getChildAt(0).findViewById(R.id.ImageView01);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        // Only checks that some activity starts; the target class is not asserted.
        assertTrue(shadowOf(app).getNextStartedActivity() != null);
    }

    @Test
    public void leavingTheSplashBeforeItEndsOpensNoHomeScreen() {
        // Needs no server or preferences, because the splash is torn down before it would open
        // anything.
        Application app = RuntimeEnvironment.getApplication();
        // The whole lifecycle, down to destroy, runs before the looper is idled, so the splash's
        // delayed message is still pending.
        Robolectric.buildActivity(GuideActivity.class, new Intent().setClass(app, GuideActivity.class))
                .setup().pause().stop().destroy();
        // The three seconds that open the home screen in the first test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Leaving early must cancel the pending start, so no activity was launched.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /**
     * Sleeps 10 ms between looper idles; an interruption becomes an AssertionError, which fails
     * the test instead of letting the loop keep polling.
     */
    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
