/*
 * Checks that the magic-download fetch runs only on Wi-Fi and then queues the server's new games
 * without duplicating an existing task. setUp points Settings at the server
 * GameCenterServer.start() returns, switches magic download on, and registers free storage and a
 * sticky battery level. This leaves the network as the one condition each test changes, through
 * network(). Results are read back through broadcast(), over every intent the application has
 * sent, and rows(), over the download table.
 */
package com.lenovo.gamecenter.platform.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;

import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.download.MagicDownloadHelper;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import standin.GameCenterServer;

/**
 * Magic download: new games from the stand-in server are fetched in the background, and not when
 * its conditions fail.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicDownloadTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // GW_SERVER is built from the address just set, so the two lines must stay in this order.
        Settings.GW_SERVER_ADDRESS = GameCenterServer.start();
        Settings.GW_SERVER = Settings.GW_SERVER_ADDRESS + "/business";
        // commit() writes synchronously, so the enable flag and download location are stored
        // before either test calls handleOpenMagicDownload.
        AppUtil.getDefaultSharedPreferences(app).edit().putBoolean(MagicDownloadHelper.KEY_MAGIC_DOWNLOAD_ENABLE, true)
                .putInt("key_download_location", 0).commit();
        // Registers 100000 blocks with 80000 free and 80000 available for the files directory, so
        // a free-space check there sees room.
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 80000, 80000);
        // A sticky broadcast stays stored after sending, so a later read of the battery state gets
        // level 80 even though nothing listens yet.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80));
    }

    /**
     * Replaces the active network with a connected one of the given type, such as TYPE_MOBILE or
     * TYPE_WIFI, with subtype 0.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Counts download-table rows matching a raw SQL selection; null counts every row. The cursor
     * is closed in finally because the polling loop calls this many times.
     */
    private int rows(String selection) {
        Cursor c = app.getContentResolver().query(Tables.Download.CONTENT_URI, Tables.Download.COLUMNS, selection,
                null, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    /**
     * Returns the first intent with that action among all broadcasts sent so far, or null; earlier
     * broadcasts stay in the list.
     */
    private Intent broadcast(String action) {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void withoutWifiNoNewGamesAreFetched() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        DownloadManager.getInstance(app).handleOpenMagicDownload();
        // A fixed 300 ms wait followed by idling the main looper, so the assertions only cover
        // work that reached the looper within that time.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, broadcast(MagicDownloadHelper.INTENT_MAGICDOWNLOAD_GET_NEW_GAMES_START));
        assertEquals(0, rows(null));
    }

    @Test
    public void newGamesAreQueuedInTheBackgroundSkippingOnesWithATask() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        DownloadManager manager = DownloadManager.getInstance(app);
        // Queues one package as an ordinary task first, so the fetch has a game it must skip.
        manager.addTask("com.standin.starblaster", "Star Blaster", 10, 0, null, null, 1, 0, "test", 0, 1);

        manager.handleOpenMagicDownload();
        // Polls up to 500 times at 20 ms, about 10 s, until the completed broadcast exists and
        // every row has dl_status 3; the assertions below catch a timeout.
        for (int i = 0; i < 500 && (broadcast(MagicDownloadHelper.INTENT_MAGICDOWNLOAD_GET_NEW_GAMES_COMPLETED) == null
                || rows("dl_status<>3") > 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(broadcast(MagicDownloadHelper.INTENT_MAGICDOWNLOAD_GET_NEW_GAMES_START) != null);
        // getIntExtra defaults to 0, so a completed broadcast without a count fails unless
        // MAX_ITEM_NUMBER is 0.
        assertEquals(MagicDownloadHelper.MAX_ITEM_NUMBER, broadcast(
                MagicDownloadHelper.INTENT_MAGICDOWNLOAD_GET_NEW_GAMES_COMPLETED).getIntExtra("count", 0));
        assertEquals(MagicDownloadHelper.MAX_ITEM_NUMBER, rows("dl_magic_download=1 AND dl_status=3"));
        // The pre-queued package must have no row flagged as a magic download.
        assertEquals(0, rows("dl_magic_download=1 AND dl_package_name='com.standin.starblaster'"));
        // only the user's own download is offered for install
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        // A second started activity would be non-null, so this proves exactly one install screen
        // was opened.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
