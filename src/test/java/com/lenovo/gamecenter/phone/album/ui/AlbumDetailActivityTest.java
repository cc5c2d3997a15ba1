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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** An album opened from the album list (type 0). */
public class AlbumDetailActivityTest extends HomeScreenTest {

    @Test
    public void albumListsItsGames() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_DEFAULT)
                .setClass(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class)
                .putExtra("key_uuid", "501").putExtra("key_album_name", "Best of the week").putExtra("key_albums_type", 0);
        AlbumDetailActivity activity = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 500 && activity.games.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the album's five games, all on the first page
        assertEquals(5, activity.games.size());
        assertEquals(5, activity.loadedCount);
        // the header shows the album's date as the album list gives it
        assertEquals(new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date(1700500000000L)),
                ((TextView) activity.findViewById(R.id.app_detail_albums_date)).getText().toString());
        // a tap on the second game row opens the second game
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
        SearchActivityTest.tap(list, list.getChildAt(list.getHeaderViewsCount() + 1 - list.getFirstVisiblePosition()));
        assertEquals(activity.games.get(1).mPackageName,
                shadowOf(activity).getNextStartedActivity().getStringExtra("key_package_name"));
    }
}
