/*
 * Checks the category detail list against the server's catalog: each test builds
 * CategoryDetailActivity from the extras the category tab sends, and the start helper pumps the
 * main looper until the first page has arrived. The tests then read the activity's games list, its
 * pageIndex, and the rows of its list view. Package names are compared as sets, so server order
 * does not matter. An install broadcast is also sent to check that a listed row updates in place.
 */
package com.lenovo.gamecenter.phone.category.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.home.ui.HomeScreenTest;
import com.lenovo.gamecenter.phone.search.ui.SearchActivityTest;
import com.lenovo.gamecenter.platform.gamemanager.LocalGameManager;
import com.lenovo.gamecenter.platform.model.Game;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/** CategoryDetailActivity as the category tab and the home category widget start it. */
public class CategoryDetailActivityTest extends HomeScreenTest {

    /** What the category tab sends for a category. */
    private static Intent categoryIntent(String title, String id) {
        // The title, a category_type of 1 and the category id as a string are the three extras the
        // tab puts.
        return new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_DEFAULT)
                .setClass(RuntimeEnvironment.getApplication(), CategoryDetailActivity.class)
                .putExtra("category_title", title).putExtra("category_type", 1).putExtra("category_cateid", id);
    }

    private static CategoryDetailActivity start(Intent intent) throws InterruptedException {
        CategoryDetailActivity activity = Robolectric.buildActivity(CategoryDetailActivity.class, intent).setup().get();
        // Polls up to 500 times at 10 ms, about five seconds, until pageIndex leaves 0, which
        // marks the first page as loaded. The loop returns even if that never happens, so a slow
        // server shows up as a failing assert in the caller.
        for (int i = 0; i < 500 && activity.pageIndex == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /**
     * Collecting into a set ignores list order and folds duplicate packages into one entry.
     */
    private static Set<String> packages(CategoryDetailActivity activity) {
        Set<String> names = new HashSet<String>();
        for (Game game : activity.games) {
            names.add(game.mPackageName);
        }
        return names;
    }

    @Test
    public void categoryListsItsGames() throws Exception {
        CategoryDetailActivity activity = start(categoryIntent("Action", "101"));
        assertEquals("Action", ((TextView) activity.findViewById(R.id.category_label)).getText().toString());
        // Category 101 holds exactly these four packages.
        assertEquals(new HashSet<String>(java.util.Arrays.asList("com.standin.starblaster",
                "com.standin.fistofsteel", "com.standin.jumphero", "com.standin.skygunner")), packages(activity));
        // the only page was the end page: scrolling to the end asks for nothing more
        assertEquals(4, activity.briefGames.size());
        // A further load request is made; pageIndex staying at 1 after idling proves that no
        // second page was fetched.
        activity.loadGames(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.pageIndex);
        // a tap on a row (off its download button) opens that game
        ListView list = (ListView) activity.findViewById(R.id.category_detail_listview);
        // getChildAt takes an index among visible children, so the first visible position is
        // subtracted to reach adapter position 1; with nothing scrolled, that is child 1.
        SearchActivityTest.tap(list, list.getChildAt(1 - list.getFirstVisiblePosition()));
        assertEquals(activity.games.get(1).mPackageName,
                shadowOf(activity).getNextStartedActivity().getStringExtra("key_package_name"));
    }

    @Test
    public void aListedGameInstalledMeanwhileShowsOpenInItsRow() throws Exception {
        CategoryDetailActivity activity = start(categoryIntent("Action", "101"));
        // The local game manager is initialised before the install so that it is listening when
        // the package-added broadcast arrives.
        LocalGameManager.getInstance(activity).init(false);
        Game game = activity.games.get(0);
        PackageInfo info = new PackageInfo();
        info.packageName = game.mPackageName;
        info.versionCode = game.mVersionCode; // the server's: nothing newer to offer
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = game.mPackageName;
        // The package is installed in the shadow package manager first, and then announced with a
        // package: URI. The row's refresh can then find it installed.
        shadowOf(activity.getPackageManager()).installPackage(info);
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + game.mPackageName)));
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.category_detail_listview);
        TextView button = (TextView) list.getChildAt(0 - list.getFirstVisiblePosition()).findViewById(R.id.download_button);
        // Row 0's download button must now show the start string.
        assertEquals(activity.getString(R.string.start), button.getText().toString());
    }

    @Test
    public void bookedTagListsTheTagsGames() throws Exception {
        // Adding tag code 1001 narrows category 101 to the tag's two games.
        CategoryDetailActivity activity = start(categoryIntent("Shooter", "101")
                .putExtra("key_tag_code", "1001").putExtra("key_tag_name", "Shooter"));
        assertEquals(new HashSet<String>(java.util.Arrays.asList("com.standin.starblaster",
                "com.standin.skygunner")), packages(activity));
    }

    @Test
    public void emptyCategoryShowsTheEmptyView() throws Exception {
        // Category 999 has no games, so the list stays empty and the empty page's message is
        // shown.
        CategoryDetailActivity activity = start(categoryIntent("None", "999"));
        assertTrue(activity.games.isEmpty());
        assertTrue(activity.findViewById(R.id.emptypage_error_msg).isShown());
    }
}
