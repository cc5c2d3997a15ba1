package com.lenovo.gamecenter.phone.category.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.model.Game;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import standin.GameCenterServer;

/** CategoryDetailActivity as the category tab and the home category widget start it. */
@RunWith(RobolectricTestRunner.class)
public class CategoryDetailActivityTest {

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

    private static CategoryDetailActivity start(Intent intent) throws InterruptedException {
        CategoryDetailActivity activity = Robolectric.buildActivity(CategoryDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 500 && activity.pageIndex == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static Set<String> packages(CategoryDetailActivity activity) {
        Set<String> names = new HashSet<String>();
        for (Game game : activity.games) {
            names.add(game.mPackageName);
        }
        return names;
    }

    @Test
    public void categoryListsItsGames() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_DEFAULT)
                .setClass(RuntimeEnvironment.getApplication(), CategoryDetailActivity.class)
                .putExtra("category_title", "Action").putExtra("category_type", 1).putExtra("category_cateid", "101");
        CategoryDetailActivity activity = start(intent);
        assertEquals("Action", ((TextView) activity.findViewById(R.id.category_label)).getText().toString());
        assertEquals(new HashSet<String>(java.util.Arrays.asList("com.standin.starblaster",
                "com.standin.fistofsteel", "com.standin.jumphero", "com.standin.skygunner")), packages(activity));
        // the only page was the end page: scrolling to the end asks for nothing more
        assertEquals(4, activity.briefGames.size());
        activity.loadGames(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.pageIndex);
    }

    @Test
    public void bookedTagListsTheTagsGames() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_DEFAULT)
                .setClass(RuntimeEnvironment.getApplication(), CategoryDetailActivity.class)
                .putExtra("category_title", "Shooter").putExtra("category_type", 1)
                .putExtra("category_cateid", "101").putExtra("key_tag_code", "1001").putExtra("key_tag_name", "Shooter");
        CategoryDetailActivity activity = start(intent);
        assertEquals(new HashSet<String>(java.util.Arrays.asList("com.standin.starblaster",
                "com.standin.skygunner")), packages(activity));
    }

    @Test
    public void emptyCategoryShowsTheEmptyView() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_DEFAULT)
                .setClass(RuntimeEnvironment.getApplication(), CategoryDetailActivity.class)
                .putExtra("category_title", "None").putExtra("category_type", 1).putExtra("category_cateid", "999");
        CategoryDetailActivity activity = start(intent);
        assertTrue(activity.games.isEmpty());
        assertTrue(activity.findViewById(R.id.emptypage_error_msg).isShown());
    }
}
