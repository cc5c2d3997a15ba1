/*
 * Opens the home screen, switches to the rank tab by tapping R.id.app, and finds the child page
 * whose category is "Most". One test waits for its games, then taps the first data row (the row
 * after the list headers) and starts its download. The other points the app at a closed port
 * before the page loads, so its retry button shows. It then drops the network and checks that a
 * pull-to-refresh stops refreshing.
 */
package com.lenovo.gamecenter.phone.installed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.detail.ui.GameDetailActivity;
import com.lenovo.gamecenter.phone.home.ui.HomeActivity;
import com.lenovo.gamecenter.phone.home.ui.HomeScreenTest;
import com.lenovo.gamecenter.phone.search.ui.SearchActivityTest;
import com.lenovo.gamecenter.platform.database.DataCache;

import java.net.ServerSocket;

import org.junit.Test;

/** The rank tab of the home screen. */
public class RankTabTest extends HomeScreenTest {

    /** The "most played" page of the rank tab, which asks for its games as it opens. */
    private static SubRankFragment mostPlayed(HomeActivity home) {
        // Tapping the tab idles the main looper, so its child pages exist when they are listed
        // below.
        RankFragment tab = openTab(home, R.id.app);
        SubRankFragment most = null;
        // The loop keeps the last matching page; the result is null if no page has the category
        // "Most".
        for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
            if (fragment instanceof SubRankFragment && "Most".equals(((SubRankFragment) fragment).category)) {
                most = (SubRankFragment) fragment;
            }
        }
        return most;
    }

    @Test
    public void theMostPlayedRowsOpenTheirGameAndDownloadIt() throws Exception {
        onWifiWithRoom();
        HomeActivity home = openHomeScreen();
        final SubRankFragment page = mostPlayed(home);
        idleUntil(() -> page.games.size() > 0);
        // The server's answer to the first request fills the page with 20 games.
        assertEquals(20, page.games.size());

        ListView list = page.refreshListView.getRefreshableView();
        String first = page.games.get(0).mPackageName;
        // List positions count the header rows, so getHeaderViewsCount() is the position of the
        // first game; tap turns that into a child index by subtracting the first visible position.
        tap(list, list.getHeaderViewsCount());
        assertEquals(first, opened(GameDetailActivity.class).getStringExtra("key_package_name"));
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.download_button).performClick();
        // The download record is written asynchronously, so the test waits for it to exist.
        idleUntil(() -> DataCache.getInstance(home).getDownload(first) != null);
        assertNotNull(DataCache.getInstance(home).getDownload(first));
    }

    /** The first load failed; offline, a pull down the retry page ends at once. */
    @Test
    public void anOfflinePullEnds() throws Exception {
        onWifiWithRoom();
        HomeActivity home = openHomeScreen();
        // The address is changed after the home screen opens but before the rank tab is tapped, so
        // only the page's own request goes to the closed port.
        try (ServerSocket closed = new ServerSocket(0)) {
            pointAt("http://127.0.0.1:" + closed.getLocalPort());
        }
        final SubRankFragment page = mostPlayed(home);
        final View retry = page.getView().findViewById(R.id.retry_button);
        idleUntil(() -> retry.getVisibility() == View.VISIBLE);
        // A null active network makes the device offline.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SearchActivityTest.pull(page.refreshListView);
        // The pull must end on its own without a network, so the test waits for the refreshing
        // state to clear.
        idleUntil(() -> !page.refreshListView.isRefreshing());
        assertFalse(page.refreshListView.isRefreshing());
    }
}
