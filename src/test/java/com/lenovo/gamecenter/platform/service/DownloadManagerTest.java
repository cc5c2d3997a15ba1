/*
 * Drives DownloadManager.addTask end to end against a local GameCenterServer, with Wi-Fi shown as
 * connected and free space reported through ShadowStatFs. A queued package must go from status 1
 * to 3 and leave an apk whose length matches the row, then open an install view. With no free
 * space the task must stop at 21 with reason 1006 and open the storage prompt, and an expired
 * client id must be replaced. The static awaitStatus, row and awaitStartedActivity helpers poll
 * the download table and started activities, so other tests can reuse them.
 */
package com.lenovo.gamecenter.platform.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.database.Tables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import standin.GameCenterServer;

/**
 * Downloads queued the way the storage and mobile-network dialogs queue them, against the stand-in
 * server: address (client registration, signed answer), bytes, row, install offer.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private static final String PACKAGE = "com.standin.starblaster";

    private Application app;
    private DownloadManager manager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both static server settings point at the local server: the bare address, and the
        // business path under it.
        Settings.GW_SERVER_ADDRESS = GameCenterServer.start();
        Settings.GW_SERVER = Settings.GW_SERVER_ADDRESS + "/business";
        // Each test starts with an active, connected Wi-Fi network that addTask can see.
        network(true);
        // Registers 80000 free and available blocks for the files directory, enough room for the
        // package. The storage test overrides this with zero.
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 80000, 80000);
        manager = DownloadManager.getInstance(app);
    }

    private void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing null clears the active network, which gives the disconnected case.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private void add() {
        // Requests version 10 of the package; the client-id test passes 99 instead.
        manager.addTask(PACKAGE, "Star Blaster", 10, 0, null, null, 1, 0, "test", 0, 1);
    }

    private ContentValues awaitStatus(int status) throws InterruptedException {
        return awaitStatus(app, PACKAGE, status);
    }

    private ContentValues row() {
        return row(app, PACKAGE);
    }

    /** Runs the main looper until the package's row has the status; returns the row. */
    public static ContentValues awaitStatus(Context context, String pkg, int status) throws InterruptedException {
        ContentValues row = null;
        // Polls up to 500 times with 20 ms sleeps, about 10 s, idling the main looper each round
        // so posted work can update the row. On timeout the error reports the last row seen, or
        // null.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            row = row(context, pkg);
            // The row can be null until the insert lands, so it is checked before its status is
            // read.
            if (row != null && row.getAsInteger("dl_status") == status) {
                return row;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("status " + status + " not reached: " + row);
    }

    /** The package's download row, or null. */
    public static ContentValues row(Context context, String pkg) {
        Cursor c = context.getContentResolver().query(Tables.Download.CONTENT_URI, Tables.Download.COLUMNS,
                "dl_package_name=?", new String[] { pkg }, null);
        try {
            // An empty cursor means the package has no row. The finally block closes the cursor on
            // both returns.
            if (!c.moveToFirst()) {
                return null;
            }
            ContentValues row = new ContentValues();
            // Copies every column of the current row into ContentValues, so callers can read by
            // column name after the cursor is closed.
            DatabaseUtils.cursorRowToContentValues(c, row);
            return row;
        } finally {
            c.close();
        }
    }

    @Test
    public void aQueuedGameIsFetchedKeepsItsRowAndIsOfferedForInstall() throws Exception {
        add();
        // Right after addTask the row already exists with status 1, before any bytes arrive.
        assertEquals(1, (int) row().getAsInteger("dl_status"));

        ContentValues done = awaitStatus(3);
        File apk = new File(done.getAsString("dl_apk_file_name"));
        assertTrue(apk.getName().endsWith(".apk"));
        assertTrue(apk.length() > 0);
        // The stored file size must equal the bytes on disk, and the percentage must reach exactly
        // 100.
        assertEquals(apk.length(), (long) done.getAsLong("dl_file_size"));
        assertEquals(100, (int) done.getAsInteger("dl_percentage"));
        Intent install = awaitStartedActivity(app);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        // A saved client id shows that the client registered with the server while downloading.
        assertTrue(app.getSharedPreferences(app.getPackageName() + "_preferences", 0).contains("key_clientid"));
    }

    @Test
    public void withoutRoomForThePackageTheStoragePromptOpens() throws Exception {
        // Zero free and available blocks leave no room, so the task is expected to stop instead of
        // downloading.
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 0, 0);
        add();
        ContentValues stopped = awaitStatus(21);
        assertEquals(1006, (int) stopped.getAsInteger("dl_reason"));
        assertEquals("com.lenovo.gamecenter.phone.action.DIALOGSTORAGEACTIVITY",
                awaitStartedActivity(app).getAction());
        // After the prompt opens, the test waits and idles again to check that the row stays at 21
        // and does not resume.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(21, (int) row().getAsInteger("dl_status"));
    }

    @Test
    public void anExpiredClientIdIsRenewedAndAnUnknownVersionFallsBackToTheCurrentOne() throws Exception {
        // Seeds an expired client id and a key_pa value, then asks for version 99. The download is
        // still expected to finish with the current version.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
                .putString("key_clientid", "expired").putString("key_pa", "x").commit();
        manager.addTask(PACKAGE, "Star Blaster", 99, 0, null, null, 1, 0, "test", 0, 1);

        assertTrue(new File(awaitStatus(3).getAsString("dl_apk_file_name")).length() > 0);
        // The stored id must differ from the seeded one, showing that the renewal path ran.
        assertFalse("expired".equals(app.getSharedPreferences(app.getPackageName() + "_preferences", 0)
                .getString("key_clientid", null)));
    }

    /** The row turns before the download thread starts the next screen: wait for that too. */
    public static Intent awaitStartedActivity(android.app.Application app) throws InterruptedException {
        Intent started = null;
        // Polls up to 250 times at 20 ms, about 5 s. Unlike awaitStatus it returns null on timeout
        // and leaves the assertion to the caller.
        for (int i = 0; i < 250 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
            if (started == null) {
                Thread.sleep(20);
            }
        }
        return started;
    }
}
