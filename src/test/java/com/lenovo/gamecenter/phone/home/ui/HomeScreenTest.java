package com.lenovo.gamecenter.phone.home.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;

import com.lenovo.gamecenter.RealServicesTest;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.Settings;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.Callable;

import standin.GameCenterServer;

/**
 * The home screen as the splash (GuideActivity) opens it, with the server address taken from the
 * app's setting, against the stand-in server; a tab opens by a tap on it, as a user does. The
 * tests of the screens the home screen opens start from the same setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeScreenTest extends RealServicesTest {

    @Before
    public void pointAtServer() throws Exception {
        pointAt(GameCenterServer.start());
    }

    /** The setting and the addresses GuideActivity derives from it. */
    protected static void pointAt(String server) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("gw_key_server_address", server).commit();
        Settings.GW_SERVER_ADDRESS = server;
        Settings.GW_SERVER = server + "/business";
        Settings.GW_SERVER_IMG = server + "/gw/img";
        Settings.GW_SERVER_IMG_ICON_TITLE = server + "/gw/img/tag";
    }

    /** A device on Wi-Fi with room for downloads. */
    protected static void onWifiWithRoom() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 80000, 80000);
    }

    /** The intent GuideHandler sends. */
    protected static HomeActivity openHomeScreen() {
        Intent intent = new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_DEFAULT)
                .setClass(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("index_tab_id", -1);
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** Taps the tab (R.id.home, category, app, album) and returns the fragment it shows. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T openTab(HomeActivity home, int tab) {
        home.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (T) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** A tap on the row or cell at position. */
    protected static void tap(AdapterView<?> view, int position) {
        view.performItemClick(view.getChildAt(position - view.getFirstVisiblePosition()), position, position);
    }

    /** The intent of the screen the app started last, which must be that screen's. */
    protected static Intent opened(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        return intent;
    }

    protected static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
