/*
 * Opens the album detail screen with the intent built by album and waits for the games it loads
 * from the server. The first test checks the list, the header date and that a tapped row opens the
 * matching game; the second sends a second intent to the open screen and checks that it replaces
 * the list with the other album's games.
 */
package com.lenovo.gamecenter.phone.album.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.home.ui.HomeScreenTest;
import com.lenovo.gamecenter.phone.search.ui.SearchActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** An album opened from the album list (type 0). */
public class AlbumDetailActivityTest extends HomeScreenTest {

    /**
     * Type 0 marks an album opened from the album list; the uuid picks which album is loaded.
     */
    private static Intent album(String uuid, String name) {
        return new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_DEFAULT)
                .setClass(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class)
                .putExtra("key_uuid", uuid).putExtra("key_album_name", name).putExtra("key_albums_type", 0);
    }

    @Test
    public void albumListsItsGames() throws Exception {
        AlbumDetailActivity activity = Robolectric.buildActivity(AlbumDetailActivity.class, album("501", "Best of the week")).setup().get();
        // Polls up to 500 rounds of 10 ms until the first page arrives.
        for (int i = 0; i < 500 && activity.games.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the album's five games, all on the first page
        assertEquals(5, activity.games.size());
        // loadedCount equal to the list size means the first page held the whole album.
        assertEquals(5, activity.loadedCount);
        // the header shows the album's date as the album list gives it
        assertEquals(new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date(1700500000000L)),
                ((TextView) activity.findViewById(R.id.app_detail_albums_date)).getText().toString());
        // a tap on the second game row opens the second game
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
        // Turns the second game's adapter position into a child index: with one header and nothing
        // scrolled, 1 + 1 - 0 selects child 2.
        SearchActivityTest.tap(list, list.getChildAt(list.getHeaderViewsCount() + 1 - list.getFirstVisiblePosition()));
        // The started intent carries the package of games.get(1), the row that was tapped.
        assertEquals(activity.games.get(1).mPackageName,
                shadowOf(activity).getNextStartedActivity().getStringExtra("key_package_name"));
    }

    /** Another album comes to the open screen: it lists that album's games from the first. */
    @Test
    public void anotherAlbumByANewIntent() throws Exception {
        ActivityController<AlbumDetailActivity> screen = Robolectric.buildActivity(AlbumDetailActivity.class,
                album("501", "Best of the week")).setup();
        final AlbumDetailActivity activity = screen.get();
        idleUntil(() -> activity.games.size() == 5);
        // Delivers the second album's intent to the same activity instead of creating a new one.
        screen.newIntent(album("502", "Play offline"));
        // Waits for six games, the count of album 502, which only its own list can reach.
        idleUntil(() -> activity.games.size() == 6);
        assertEquals(6, activity.games.size());
        // packageNames is kept in step with games, down to the last entry.
        assertEquals(activity.games.get(5).mPackageName, activity.packageNames.get(5));
    }
}
