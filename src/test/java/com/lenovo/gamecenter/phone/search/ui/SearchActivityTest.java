package com.lenovo.gamecenter.phone.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.GameCenterServer;

/** SearchActivity as HomeActivity starts it: by action, with or without a keyword. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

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

    private static Intent searchIntent() {
        return new Intent("com.lenovo.gamecenter.phone.action.SEARCHACTIVITY").addCategory(Intent.CATEGORY_DEFAULT)
                .setClass(RuntimeEnvironment.getApplication(), SearchActivity.class);
    }

    private static void waitFor(java.util.Collection<?> list) throws InterruptedException {
        for (int i = 0; i < 500 && list.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void homeSearchWordListsTheGamesFound() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, searchIntent()
                .putExtra("key_search_word", "Star").putExtra("key_search_source", "HomeSearch")).setup().get();
        SearchResultFragment results = (SearchResultFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SearchResultFragment.canonicalName);
        waitFor(results.games);
        List<String> found = new ArrayList<String>();
        for (Game game : results.games) {
            found.add(game.mPackageName);
        }
        assertTrue(found.containsAll(Arrays.asList("com.standin.starblaster", "com.standin.starcolony")));
        assertEquals("Star", activity.getSearchKeyword());
    }

    @Test
    public void emptyBoxShowsHotWordsAndTypingShowsSuggestions() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, searchIntent()).setup().get();
        waitFor(activity.shownWords);
        assertEquals(Arrays.asList("Star", "Racing", "Puzzle", "Football", "Dragon", "Tennis"), activity.shownWords);
        android.widget.EditText box = activity.searchEdit;
        box.setText("ten");
        for (int i = 0; i < 500 && !activity.shownWords.contains("Ace Tennis"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("Ace Tennis"), activity.shownWords);
        // choosing a suggestion searches it
        activity.onItemClick(null, null, 0, 0);
        assertEquals("Ace Tennis", activity.getSearchKeyword());
    }
}
