/*
 * Installs one package marked as a game and initialises LocalGameManager. It then opens
 * MyGameInstalledActivity on its installed page and polls for up to three seconds until the list
 * has a group. The test expects exactly one group, and its row shows the package's name.
 */
package com.lenovo.gamecenter.phone.mygame.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.gamemanager.LocalGameManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "my game" screen opens on its installed page, which lists the games on the phone. */
@RunWith(RobolectricTestRunner.class)
public class MyGameInstalledActivityTest {

    @Test
    public void installedPageListsTheInstalledGame() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.play.racer";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // The package is flagged as a game through its application category.
        info.applicationInfo.category = ApplicationInfo.CATEGORY_GAME;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The manager is initialised after the package is installed, so that package is present
        // when the manager reads installed packages.
        LocalGameManager.getInstance(app).init(false);

        Intent intent = new Intent().setClass(app, MyGameInstalledActivity.class)
                .putExtra("EXTRA", "PAGE_INSTALLED");
        MyGameInstalledActivity activity = Robolectric.buildActivity(MyGameInstalledActivity.class, intent)
                .setup().get();
        ExpandableListView list = activity.findViewById(R.id.list_view_my_game);
        // The list is filled asynchronously: the test polls up to 300 rounds, sleeping 10 ms and
        // idling the main looper each time.
        for (int i = 0; i < 300 && list.getExpandableListAdapter().getGroupCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        // A null convertView makes the adapter build a new row for group 0.
        View row = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        // No label was set for the package, and the row shows the package name.
        assertEquals("com.play.racer", ((TextView) row.findViewById(R.id.game_name)).getText().toString());
    }
}
