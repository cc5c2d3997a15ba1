/*
 * Opens the home screen's album tab, finds its album list fragment, waits for the album rows and
 * checks that a tap on the first row opens that album's detail page.
 */
package com.lenovo.gamecenter.phone.album.ui;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.home.ui.HomeScreenTest;

import org.junit.Test;

/** The album tab of the home screen: albums and top developers. */
public class AlbumTabTest extends HomeScreenTest {

    @Test
    public void theServersAlbumsOpenTheirPage() throws Exception {
        AlbumTabsFragment tab = openTab(openHomeScreen(), R.id.album);
        AlbumListFragment albums = null;
        // If more than one child fragment is an AlbumListFragment, the last one found is kept.
        for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
            if (fragment instanceof AlbumListFragment) {
                albums = (AlbumListFragment) fragment;
            }
        }
        // the album rows (a footer spacer follows them)
        final ListView list = ((PullToRefreshListView) albums.getView().findViewById(R.id.list)).getRefreshableView();
        // Waits for both an adapter and at least one album row, since the list starts with no
        // adapter.
        idleUntil(() -> list.getAdapter() != null && albumRows(list) > 0);
        assertEquals(3, albumRows(list));

        // The first album sits right after the headers, so its position equals the header count.
        tap(list, list.getHeaderViewsCount());
        assertEquals("501", opened(AlbumDetailActivity.class).getStringExtra("key_uuid"));
    }

    /**
     * Counts album rows only: an adapter count of 5 with 1 header and 1 footer gives 3.
     */
    private static int albumRows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
