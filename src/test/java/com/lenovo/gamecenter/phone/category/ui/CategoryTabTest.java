package com.lenovo.gamecenter.phone.category.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.lenovo.gamecenter.phone.home.ui.HomeActivity;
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

/** The category tab of HomeActivity (index_tab_id 1). */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {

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
    public void specialAndCommonCategoriesComeFromTheServer() throws Exception {
        HomeActivity activity = home(1);
        final CategoryFragment tab = (CategoryFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.lenovo.gamecenter.phone.R.id.content_frame);
        idleUntil(() -> tab.commonList.size() > 0);
        // the server's special categories plus the local phone-model entry
        assertEquals(4, tab.specialList.size());
        assertEquals("", tab.specialList.get(3).getId());
        assertEquals(5, tab.commonList.size());
    }
}
