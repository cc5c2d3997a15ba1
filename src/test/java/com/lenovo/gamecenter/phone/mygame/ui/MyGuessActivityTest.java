/*
 * Checks that the games the installed-games page fetched for its guess list are the ones the guess
 * page then shows. The test points the app at a local GameCenterServer and opens
 * MyGameInstalledActivity to fill DataCache's guess data. It then opens MyGuessActivity and
 * compares its list with that cache. It ends by pulling the list and checking that the refresh
 * stops.
 */
package com.lenovo.gamecenter.phone.mygame.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.gamecenter.RealServicesTest;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.search.ui.SearchActivityTest;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.database.DataCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GameCenterServer;

/**
 * "Guess you like" lists the games that the installed page, with no game installed, asked the
 * server for.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGuessActivityTest extends RealServicesTest {

    @Test
    public void listsTheGuessedGames() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String server = GameCenterServer.start();
        // The address is written both to the default preferences under this key and to the static
        // Settings fields, so the preference and the fields hold the same server.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("gw_key_server_address", server).commit();
        Settings.GW_SERVER_ADDRESS = server;
        Settings.GW_SERVER = server + "/business";
        Robolectric.buildActivity(MyGameInstalledActivity.class,
                new Intent().setClass(app, MyGameInstalledActivity.class)).setup();
        // Polls at most 500 times, 10 ms apart (about 5 s), idling the main looper each time so
        // posted callbacks run, and stops early once the cache holds a guess.
        for (int i = 0; i < 500 && DataCache.getInstance(app).getGuessData().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int guessed = DataCache.getInstance(app).getGuessData().size();
        assertTrue(guessed > 0);

        MyGuessActivity activity = Robolectric.buildActivity(MyGuessActivity.class,
                new Intent().setClass(app, MyGuessActivity.class)).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list_game)).getRefreshableView();
        // Header rows are counted in the adapter, so they are subtracted: one header and six
        // guesses give 7 - 1 = 6.
        assertEquals(guessed, list.getAdapter().getCount() - list.getHeaderViewsCount());
        String first = DataCache.getInstance(app).getGuessData().iterator().next().mGameName;
        // Position getHeaderViewsCount() is the first game row, and its name must be the cache's
        // first entry, so the test requires the list to keep the cache's iteration order.
        assertEquals(first, ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.name_view)).getText().toString());

        // a pull, on a list opened without a guess to load, ends its refresh
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.list_game);
        SearchActivityTest.pull(pull);
        // Idling lets any posted end-of-refresh callback run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pull.isRefreshing());
    }
}
