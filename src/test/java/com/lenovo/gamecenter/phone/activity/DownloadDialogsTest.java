/*
 * Starts a download through UiUtils for one fixed game and follows the dialog activity that the
 * app's intent opens, checking how each dialog reacts to the state it waits on. The setUp gives
 * every test a running server, room in the files directory and the first-download flag off; each
 * test then sets the network, the storage and the flags it needs. The helpers read the download
 * and game tables by PACKAGE, and awaitStatus polls the download row while idling the main looper,
 * because the download runs on other threads.
 */
package com.lenovo.gamecenter.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.utils.DownloadRequest;
import com.lenovo.gamecenter.phone.utils.DownloadSource;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import standin.GameCenterServer;

/**
 * The prompts a download opens, started with the intent the app sends: the mobile-network consent,
 * the offline prompt and the storage prompt, each of which closes once its condition is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadDialogsTest {

    /**
     * Every request uses this package, and both table queries select by it, so all results refer
     * to the same game.
     */
    private static final String PACKAGE = "com.standin.starblaster";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Sets the static Settings fields directly instead of the preference, so the test does not
        // depend on the Application's start.
        Settings.GW_SERVER_ADDRESS = GameCenterServer.start();
        // Keeps the same "/business" suffix that the app derives from the server address.
        Settings.GW_SERVER = Settings.GW_SERVER_ADDRESS + "/business";
        // 80000 of 100000 blocks free and available, so storage is not the blocker unless a test
        // overrides it.
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 80000, 80000);
        // Turned off so the storage picker appears only in the test that turns it back on.
        AppUtil.getDefaultSharedPreferences(app).edit().putBoolean("key_first_download_game", false).commit();
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type clears the active network, which is how network(-1) means offline.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static DownloadRequest request() {
        DownloadRequest request = new DownloadRequest();
        request.game = new Game();
        request.game.mPackageName = PACKAGE;
        request.game.mGameName = "Star Blaster";
        request.game.mVersionCode = 10;
        request.game.mIconAddr = "/gw/img/icon/starblaster.png";
        request.source = new DownloadSource();
        request.source.from = "test";
        return request;
    }

    private int status() {
        Cursor c = app.getContentResolver().query(Tables.Download.CONTENT_URI, new String[] { "dl_status" },
                "dl_package_name=?", new String[] { PACKAGE }, null);
        try {
            // Returns -1 when the package has no download row, which the tests read as "no
            // download recorded yet".
            return c.moveToFirst() ? c.getInt(0) : -1;
        } finally {
            c.close();
        }
    }

    /** The icon the download list shows for the game (the game table's). */
    private String keptIcon() {
        Cursor c = app.getContentResolver().query(Tables.Game.CONTENT_URI, new String[] { "gm_icon_addr" },
                "gm_package_name=?", new String[] { PACKAGE }, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    private <T extends Activity> T open(Class<T> type, String action) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // The dialog activity must still be open after setup; one that closed at once would fail
        // here.
        assertFalse(activity.isFinishing());
        return activity;
    }

    private void awaitStatus(int status) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 seconds, idling the main looper so the download's
        // posted updates are applied.
        for (int i = 0; i < 500 && status() != status; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked after the loop so a timeout fails with the status that was actually reached.
        assertEquals(status, status());
    }

    @Test
    public void theFirstDownloadAsksWhereToStoreItAndGoesToTheChosenStorage() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        // Turns on the first-download flag, which makes this download ask for a storage location.
        AppUtil.getDefaultSharedPreferences(app).edit().putBoolean("key_first_download_game", true).commit();
        // A mounted external storage with 50000 free blocks, so there is a real choice between
        // internal and external.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        // Returns false: the download waits on the picker instead of starting.
        assertFalse(UiUtils.startDownload(app, request()));

        SelectSdcardDialogActivity picker = open(SelectSdcardDialogActivity.class,
                "com.lenovo.gamecenter.action.SELECTSDCARDACTIVITY");
        // The location preference is already 1 while the picker is open, before any choice.
        assertEquals(1, AppUtil.getDefaultSharedPreferences(app).getInt("key_download_location", -1));
        picker.findViewById(R.id.btn_internal_selectimage).performClick();
        assertTrue(picker.isFinishing());
        // Choosing the internal option sets the location to 0.
        assertEquals(0, AppUtil.getDefaultSharedPreferences(app).getInt("key_download_location", -1));
        // Waits for the download row to reach status 3, the same status the mobile-network test
        // waits for.
        awaitStatus(3);
        // The icon from the request is kept in the game row.
        assertEquals("/gw/img/icon/starblaster.png", keptIcon());
    }

    @Test
    public void onAMobileNetworkTheDownloadWaitsForConsentThenRuns() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        // On a mobile network the download waits for consent, so no row exists yet.
        assertFalse(UiUtils.startDownload(app, request()));
        assertEquals(-1, status());

        DownloadBy3GDialogActivity dialog = open(DownloadBy3GDialogActivity.class,
                "com.lenovo.gamecenter.action.DOWNLAODBYMOBILENETWORKNOTIFY");
        // Consenting closes the dialog and lets the download go on.
        dialog.findViewById(R.id.mobile_download_now_button).performClick();
        assertTrue(dialog.isFinishing());
        awaitStatus(3);
        assertEquals("/gw/img/icon/starblaster.png", keptIcon());
    }

    @Test
    public void offlineThePromptShowsUntilTheNetworkIsBack() {
        network(-1);
        // The download does not start while there is no active network.
        assertFalse(UiUtils.startDownloadTask(app, request(), 2));
        assertEquals(-1, status());

        DialogNetworkActivity prompt = open(DialogNetworkActivity.class,
                "com.lenovo.gamecenter.phone.action.DIALOGNETWORKACTIVITY");
        // The prompt activity shows a dialog of its own, which is what is checked here.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The network is restored first, so the prompt finds a connection when the broadcast
        // arrives.
        network(ConnectivityManager.TYPE_WIFI);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling delivers the broadcast, after which the prompt finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void withoutRoomThePromptShowsUntilAStorageIsMounted() {
        network(ConnectivityManager.TYPE_WIFI);
        // Zero free and available blocks in the files directory, so the download has no room.
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 0, 0);
        UiUtils.startDownload(app, request());

        DialogStorageActivity prompt = open(DialogStorageActivity.class,
                "com.lenovo.gamecenter.phone.action.DIALOGSTORAGEACTIVITY");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A media-mounted broadcast; the prompt closes on it even though no stats were registered
        // for that path.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///storage/sdcard1")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prompt.isFinishing());
    }
}
