package com.lenovo.gamecenter.phone.album.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.lenovo.gamecenter.phone.home.ui.HomeActivity;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.lenovo.gamecenter.platform.Settings;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GameCenterServer;

/** The album tab of HomeActivity (index_tab_id 3): albums and top developers. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTabTest {

    @BeforeClass
    public static void bindRealServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void restore() {
        System.clearProperty("robolectric.bindRealServices");
    }

    @Before
    public void pointAtServer() throws Exception {
        String server = GameCenterServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("gw_key_server_address", server).commit();
        Settings.GW_SERVER_ADDRESS = server;
        Settings.GW_SERVER = server + "/business";
    }

    private static HomeActivity home(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("index_tab_id", tab).putExtra("key_view_source1", "test");
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void albumsAndTopDevelopersComeFromTheServer() throws Exception {
        HomeActivity activity = home(3);
        AlbumTabsFragment tab = (AlbumTabsFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.lenovo.gamecenter.phone.R.id.content_frame);
        AlbumListFragment albums = null;
        for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
            if (fragment instanceof AlbumListFragment) {
                albums = (AlbumListFragment) fragment;
            }
        }
        // the album rows (a footer spacer follows them)
        final android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                albums.getView().findViewById(com.lenovo.gamecenter.phone.R.id.list)).getRefreshableView();
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
