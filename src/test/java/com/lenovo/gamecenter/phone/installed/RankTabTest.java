package com.lenovo.gamecenter.phone.installed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.detail.ui.GameDetailActivity;
import com.lenovo.gamecenter.phone.home.ui.HomeActivity;
import com.lenovo.gamecenter.phone.home.ui.HomeScreenTest;
import com.lenovo.gamecenter.platform.database.DataCache;

import org.junit.Test;

/** The rank tab of the home screen. */
public class RankTabTest extends HomeScreenTest {

    @Test
    public void theMostPlayedRowsOpenTheirGameAndDownloadIt() throws Exception {
        onWifiWithRoom();
        HomeActivity home = openHomeScreen();
        RankFragment tab = openTab(home, R.id.app);
        SubRankFragment most = null;
        for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
            if (fragment instanceof SubRankFragment && "Most".equals(((SubRankFragment) fragment).category)) {
                most = (SubRankFragment) fragment;
            }
        }
        final SubRankFragment page = most;
        idleUntil(() -> page.games.size() > 0);
        assertEquals(20, page.games.size());

        ListView list = page.refreshListView.getRefreshableView();
        String first = page.games.get(0).mPackageName;
        tap(list, list.getHeaderViewsCount());
        assertEquals(first, opened(GameDetailActivity.class).getStringExtra("key_package_name"));
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.download_button).performClick();
        idleUntil(() -> DataCache.getInstance(home).getDownload(first) != null);
        assertNotNull(DataCache.getInstance(home).getDownload(first));
    }
}
