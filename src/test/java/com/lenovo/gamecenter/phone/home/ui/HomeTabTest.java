/*
 * Opens the home screen against the server named in the app's setting and checks the home tab. One
 * test waits for the hot list, checks its first row, taps each banner, list, category and forum
 * entry, checks the screen each tap starts, then starts a download from a row. One test stores
 * unreadable home data with a fresh check time and expects the tab to still fill its content. A
 * third points the app at a closed port, so the retry view shows. It then restores the server,
 * retries, pulls to refresh, and finally shows the stored home while offline.
 */
package com.lenovo.gamecenter.phone.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.album.ui.AlbumDetailActivity;
import com.lenovo.gamecenter.phone.detail.ui.GameDetailActivity;
import com.lenovo.gamecenter.phone.detail.ui.GameWorldBbsActivity;
import com.lenovo.gamecenter.phone.detail.ui.GameWorldBbsActivityTest;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

/** The home tab, the one the home screen opens on: the server's home page and where it leads. */
public class HomeTabTest extends HomeScreenTest {

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match, or null when none matches; the loop condition stops at once for a view that is not a
     * ViewGroup.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theServersHomeShowsItsRowsAndEachTapOpensItsScreen() throws Exception {
        // Wi-Fi and free storage are set up so that the download at the end of the test can start.
        onWifiWithRoom();
        HomeActivity home = openHomeScreen();
        View content = home.findViewById(R.id.h_content);
        // The hot list appears only once the home data has arrived, so the test polls (up to 500
        // rounds of 10 ms, idling the main looper each time) before reading it.
        idleUntil(() -> find(content, ExpandableListView.class) != null);
        ExpandableListView hot = find(content, ExpandableListView.class);
        View row = hot.getChildAt(0);
        // The row's name and its "category | size" line come from the first game of the server's
        // home data.
        assertEquals("Star Blaster", ((TextView) row.findViewById(R.id.tv_game_name)).getText().toString());
        assertEquals("Action | 4.10 kB", ((TextView) row.findViewById(R.id.tv_mygame_category_size)).getText().toString());

        // Banner entries lead to different screens: position 0 opens an album by its uuid,
        // position 1 opens a game by its package name.
        tap((AdapterView<?>) home.findViewById(R.id.h_banner_widget), 0);
        assertEquals("501", opened(AlbumDetailActivity.class).getStringExtra("key_uuid"));
        tap((AdapterView<?>) home.findViewById(R.id.h_banner_widget), 1);
        assertEquals("com.standin.roadrush", opened(GameDetailActivity.class).getStringExtra("key_package_name"));
        tap(hot, 0);
        assertEquals("com.standin.starblaster", opened(GameDetailActivity.class).getStringExtra("key_package_name"));
        // The album and news lists have no id and are found by their view tags.
        tap((AdapterView<?>) content.findViewWithTag("albums"), 0);
        assertEquals("501", opened(AlbumDetailActivity.class).getStringExtra("key_uuid"));
        tap((AdapterView<?>) content.findViewWithTag("news"), 0);
        assertTrue(opened(HomeHtmlActivity.class).getStringExtra("key_html_content_url").endsWith("/news/1201.html"));
        home.findViewById(R.id.category0_layout).performClick();
        assertEquals(0, opened(HomeFunActivity.class).getIntExtra("pos", -1));
        home.findViewById(R.id.bbs_enter_layout).performClick(); // the forum: its login address
        assertTrue(GameWorldBbsActivityTest.shownUrl(opened(GameWorldBbsActivity.class))
                .startsWith("https://bbs.example/portal.php?mod=third_partner_login"));

        // The button's label is read again after the download, so it is kept before the click.
        TextView button = (TextView) row.findViewById(R.id.btn_action_download);
        button.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.pb_mygame_download).getVisibility());
        // The label turns to the install text only when the download has finished, which is what
        // this waits for.
        idleUntil(() -> home.getString(R.string.install).equals(button.getText().toString()));
        assertEquals(home.getString(R.string.install), button.getText().toString());
    }

    @Test
    public void aStoredHomeThatCannotBeReadIsAskedForAgain() throws Exception {
        // The stored home is cut-off JSON, while the check time is now, so the tab still fills its
        // content only if it fetches again after failing to read what is stored.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("key_home", "{\"hotWords\":").putLong("key_home_check_time", System.currentTimeMillis()).commit();
        HomeActivity home = openHomeScreen();
        HomeFiveFragment tab = (HomeFiveFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        idleUntil(() -> tab.hasLocalHomeData);
        assertTrue(((ViewGroup) home.findViewById(R.id.h_content)).getChildCount() > 0);
    }

    @Test
    public void withoutTheServerTheRetryViewShowsThenTheStoredHome() throws Exception {
        // The working address is kept so that it can be restored after the offline part.
        String server = com.lenovo.gamecenter.platform.Settings.GW_SERVER_ADDRESS;
        String nowhere;
        // Binding port 0 yields a free port; the socket closes when the try block ends, so nothing
        // listens there and connections to it fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            nowhere = "http://127.0.0.1:" + closed.getLocalPort();
        }
        pointAt(nowhere);
        HomeActivity home = openHomeScreen();
        HomeFiveFragment tab = (HomeFiveFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ViewGroup page = (ViewGroup) tab.getView();
        // Child 1 of the tab's root is a ViewStub until the retry view is inflated in its place.
        idleUntil(() -> !(page.getChildAt(1) instanceof ViewStub));
        View retry = page.getChildAt(1);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(home.getString(R.string.emptypage_error_net_msg), find(retry, TextView.class).getText().toString());

        // The server is restored before the retry tap, so the retry reaches it.
        pointAt(server);
        retry.performClick();
        idleUntil(() -> tab.hasLocalHomeData);
        // the client config asked with the home page is kept where its readers (UiUtils) look
        SharedPreferences config = AppUtil.getSharedPreferences("key_gameworld_client_config", home);
        // The config is written after the home page arrives, so the test waits for the key rather
        // than reading it at once.
        idleUntil(() -> config.contains("key_gamecenter_home_feature_url"));
        assertEquals(server + "/gw/recommends/recommends/feature.html", config.getString("key_gamecenter_home_feature_url", null));
        assertEquals(View.GONE, retry.getVisibility());
        // Child 0 of the tab's root is the loading view; after a successful retry both it and the
        // retry view are gone.
        assertEquals(View.GONE, page.getChildAt(0).getVisibility()); // the loading view
        assertTrue(((ViewGroup) home.findViewById(R.id.h_content)).getChildCount() > 0);

        // a pull on the page asks again
        long checked = PreferenceManager.getDefaultSharedPreferences(home).getLong("key_home_check_time", 0);
        // The short sleep makes sure the next check time, in milliseconds, can be larger than the
        // one just read.
        Thread.sleep(5);
        // A down at y 10, a move to y 300 and an up form a 290-pixel downward drag on the refresh
        // view.
        tab.refreshView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        tab.refreshView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 300, 0));
        tab.refreshView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 300, 0));
        idleUntil(() -> PreferenceManager.getDefaultSharedPreferences(home).getLong("key_home_check_time", 0) > checked);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getLong("key_home_check_time", 0) > checked);

        // the stored home, out of date, shows when the server cannot be reached
        PreferenceManager.getDefaultSharedPreferences(home).edit().putLong("key_home_check_time", 0).commit();
        pointAt(nowhere);
        HomeActivity again = openHomeScreen();
        HomeFiveFragment stored = (HomeFiveFragment) again.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // With a condition that is never true, this runs all 500 rounds, about five seconds of
        // sleeps and looper idles, so that every pending load has finished.
        idleUntil(() -> false);
        assertTrue(stored.hasLocalHomeData);
        assertTrue(((ViewGroup) again.findViewById(R.id.h_content)).getChildCount() > 0);
        // The retry stub stays uninflated, because the stored home was shown in its place.
        assertTrue(((ViewGroup) stored.getView()).getChildAt(1) instanceof ViewStub);
    }
}
