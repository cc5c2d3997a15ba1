/*
 * Installs fake packages through the Robolectric package manager and checks which ones
 * LocalGameManager treats as games. Apps in the game category, and apps with a download row, end
 * up in the installed table and DataCache, while a productivity app does not. Package added and
 * removed broadcasts must update the list. With the server setting pointed at a local
 * GameCenterServer, the scan's version check must mark an older install as upgradable.
 */
package com.lenovo.gamecenter.platform.gamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;

import com.lenovo.gamecenter.phone.home.ui.HomeActivityTest;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.database.DataCache;
import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.model.Installed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GameCenterServer;

@RunWith(RobolectricTestRunner.class)
public class LocalGameManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Defaults the version code to 1 for tests that do not compare versions.
     */
    private void install(String pkg, int category) {
        install(pkg, category, 1);
    }

    private void install(String pkg, int category, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.category = category;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * The intent carries a package: data URI, and idling the main looper lets registered receivers
     * handle it before the caller asserts.
     */
    private void broadcast(String action, String pkg) {
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void installedGamesAreKeptInTheInstalledTableAndCache() {
        install("com.play.racer", ApplicationInfo.CATEGORY_GAME);
        install("com.tools.notes", ApplicationInfo.CATEGORY_PRODUCTIVITY);
        // init(false) scans the installed packages. Afterwards the table holds one row, showing
        // the productivity app was left out.
        LocalGameManager.getInstance(app).init(false);

        Cursor cursor = app.getContentResolver().query(Tables.Installed.CONTENT_URI,
                Tables.Installed.COLUMNS, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.close();
        assertNotNull(DataCache.getInstance(app).getInstalled("com.play.racer"));
        assertNull(DataCache.getInstance(app).getInstalled("com.tools.notes"));
        // as AssistanTask asks for them
        assertEquals("com.play.racer", LocalGameManager.getInstalledGames(GameWorld.mApplication).get(0));

        install("com.play.chess", ApplicationInfo.CATEGORY_GAME);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.play.chess");
        // The package is removed from the package manager before the broadcast is sent, so any
        // re-check while handling it finds the package gone.
        shadowOf(app.getPackageManager()).removePackage("com.play.racer");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.play.racer");
        assertTrue(LocalGameManager.getInstalledGames(app).contains("com.play.chess"));
        assertFalse(LocalGameManager.getInstalledGames(app).contains("com.play.racer"));
    }

    @Test
    public void anAppTheGameCenterDownloadedCountsAsAGame() {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("dl_package_name", "com.vendor.puzzle");
        // Status 3 is the finished state the download tests wait for. Here it marks the puzzle app
        // as fetched by the game center, even though its category is undefined.
        values.put("dl_status", 3);
        app.getContentResolver().insert(Tables.Download.CONTENT_URI, values);
        install("com.vendor.puzzle", ApplicationInfo.CATEGORY_UNDEFINED);
        LocalGameManager.getInstance(app).init(false);
        assertNotNull(DataCache.getInstance(app).getInstalled("com.vendor.puzzle"));
    }

    @Test
    public void afterTheScanAGameTheServerHasANewerVersionOfIsUpgradable() throws Exception {
        // GameCenterServer.start returns a base address, and the business path is appended to it
        // as the download tests do.
        Settings.GW_SERVER = GameCenterServer.start() + "/business";
        install("com.standin.starblaster", ApplicationInfo.CATEGORY_GAME, 9); // the catalog has 10
        LocalGameManager.getInstance(app).init(false);
        // The upgrade flag may be set after init returns, so the test polls with
        // HomeActivityTest.await until it reads 1.
        HomeActivityTest.await(() -> DataCache.getInstance(app).getInstalled("com.standin.starblaster").mUpgradable == 1);
        Installed upgrade = DataCache.getInstance(app).getInstalled("com.standin.starblaster");
        // With version 9 installed, the entry records the newer version 10 and a positive size for
        // that package.
        assertEquals(10, upgrade.mNewVersionCode);
        assertTrue(upgrade.mNewAppSize > 0);
    }
}
