/*
 * Installs two packages and records only one of them in the store's installed table, then opens
 * the accelerate screen and expects a grid of one. Its add button starts the picker for a result;
 * the picker gets a parcelled copy of that intent, and one app is picked and confirmed. The
 * picker's result code and intent are then handed back to the screen. The grid grows to two, and a
 * newly opened screen also shows two, so the pick was saved.
 */
package com.lenovo.gamecenter.phone.menu.appaccelerate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.widget.GridView;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.home.ui.HomeActivityTest;
import com.lenovo.gamecenter.phone.mygame.ui.MyGameTabTest;
import com.lenovo.gamecenter.platform.database.Tables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The accelerate screen, started by its class (nothing in the app opens it): its grid shows the
 * store's installed games, and an app picked in its picker joins the grid and stays there.
 */
@RunWith(RobolectricTestRunner.class)
public class AppAccelerateActivityTest {

    /**
     * MyGameTabTest.install also gives the package a launcher activity, so it is seen as a
     * launchable app.
     */
    private static void install(Context app, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        MyGameTabTest.install(app, info);
    }

    private static GridView openGrid(Context app) {
        AppAccelerateActivity activity = Robolectric.buildActivity(AppAccelerateActivity.class,
                new Intent(app, AppAccelerateActivity.class)).setup().get();
        return (GridView) activity.findViewById(R.id.app_grid);
    }

    @Test
    public void theGridShowsTheInstalledGamesAndKeepsAPickedApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        install(app, "com.game.one");
        install(app, "com.other.app");
        ContentValues row = new ContentValues();
        row.put("it_package_name", "com.game.one");
        // Only "com.game.one" gets a row in the installed table, which is why the first grid shows
        // a single game.
        app.getContentResolver().insert(Tables.Installed.CONTENT_URI, row);

        GridView grid = openGrid(app);
        HomeActivityTest.await(() -> grid.getChildCount() == 1);
        AppAccelerateActivity activity = (AppAccelerateActivity) grid.getContext();
        activity.findViewById(R.id.add_button).performClick();
        // The add button starts the picker for a result; the shadow records that start instead of
        // running it.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // as the system hands it over: parcelled, so the picker's lists are not the screen's
        Parcel parcel = Parcel.obtain();
        pick.writeToParcel(parcel, 0);
        // The parcel is rewound to the start before the intent is read back from it.
        parcel.setDataPosition(0);
        AddShortcutItemActivity picker = Robolectric.buildActivity(AddShortcutItemActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup().get();
        GridView apps = (GridView) picker.findViewById(R.id.strategy_list);
        // The picker lists a single app, and the test picks it with a tap on the first cell.
        HomeActivityTest.await(() -> apps.getChildCount() == 1);
        apps.getChildAt(0).performClick();
        // The title counts picked apps against the apps listed: "(1/1)" after one tap.
        assertEquals("Add games(1/1)", ((TextView) picker.findViewById(R.id.title_view)).getText().toString());
        picker.findViewById(R.id.ok_button).performClick();
        // The picker's result code and intent are delivered back to the screen, as the system
        // would do when the picker finishes.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        HomeActivityTest.await(() -> grid.getChildCount() == 2);

        // A second screen opened from scratch must show both games, so the picked app was stored
        // and not only kept in memory.
        GridView again = openGrid(app);
        HomeActivityTest.await(() -> again.getChildCount() == 2);
    }
}
