package com.lenovo.gamecenter.phone.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.gamecenter.RealServicesTest;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.search.ui.SearchActivityTest;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.model.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.GameCenterServer;

/** The fun-app list a home widget opens (action HOMEFUN, tab "pos"), paged from the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeFunActivityTest extends RealServicesTest {

    @Test
    public void firstTabListsTheServersCrackedGames() throws Exception {
        String server = GameCenterServer.start();
        Settings.GW_SERVER_ADDRESS = server;
        Settings.GW_SERVER = server + "/business";
        Intent intent = new Intent("com.lenovo.gamecenter.action.HOMEFUN").putExtra("pos", 0)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.setClassName(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ActivityController<HomeFunActivity> controller = Robolectric.buildActivity(HomeFunActivity.class, intent).setup();
        HomeFunActivity activity = controller.get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_to_refresh)).getRefreshableView();
        for (int i = 0; i < 500 && list.getAdapter().getCount() == list.getHeaderViewsCount(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // type 0 are the five cracked games of the catalog; a page holds up to 12
        assertEquals(5, list.getAdapter().getCount() - list.getHeaderViewsCount());
        // a tap on the first row (off its download button) opens its game
        SearchActivityTest.tap(list, list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()));
        assertEquals(((Game) list.getAdapter().getItem(list.getHeaderViewsCount())).mPackageName,
                shadowOf(activity).getNextStartedActivity().getStringExtra("key_package_name"));

        // the next tab, asked by a new intent after the first tab loaded all of its games, lists its own
        controller.newIntent(new Intent(intent).putExtra("pos", 1));
        for (int i = 0; i < 500 && list.getAdapter().getCount() == list.getHeaderViewsCount(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(list.getAdapter().getCount() > list.getHeaderViewsCount());
    }
}
