/*
 * Drives UiUtils.startDownload the way a list row's download button does and follows the game
 * through the download database. Each click builds a new DownloadViewState whose game is fetched
 * from the local server and refreshed from the database, so the button acts on the current state.
 * The test first sets up network, storage and a preference. It then clicks to start, pause and
 * resume, waiting on the row's dl_status through DownloadManagerTest helpers until the file is
 * complete and an install intent has started.
 */
package com.lenovo.gamecenter.phone.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.Button;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.parsejson.FastJsonUtils;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;
import com.lenovo.gamecenter.platform.service.DownloadManagerTest;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import standin.GameCenterServer;

/**
 * A download button (UiUtils.startDownload with the row's view state, as the home lists call it)
 * on a game from the stand-in server: start, pause, resume, finished file and install offer.
 */
@RunWith(RobolectricTestRunner.class)
public class UiUtilsDownloadTest {

    /**
     * The package of the game the server is asked for and whose download row is read.
     */
    private static final String PACKAGE = "com.standin.starblaster";

    /**
     * Set at the start of the test. game, click, row and awaitStatus all use it, so it must be set
     * before any of them runs.
     */
    private Activity activity;

    /** The game as a list shows it: from the server's answer, with its state from the database. */
    private Game game() {
        // getJson returns an array, and element 1 is taken as the response body.
        String body = AppUtil.getJson(Settings.GW_SERVER + "/app!getAppsDetail.action?pns=" + PACKAGE)[1];
        // The first parsed item is converted to a Game.
        Game game = UiUtils.toGame(FastJsonUtils.getBeanList(body, GameItem.class).get(0));
        game.updateDownloadState(activity);
        return game;
    }

    /** One click on the game's download button. */
    private Button click() {
        DownloadViewState state = new DownloadViewState();
        state.game = game();
        // The button also serves as the state view, so the text startDownload sets can be read
        // back from it.
        state.position = 1;
        state.clickView = new Button(activity);
        state.stateView = state.clickView;
        UiUtils.getInstance().startDownload(activity, state, new DownloadStatInfo());
        // Idling applies the UI updates startDownload posted before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return state.clickView;
    }

    private ContentValues awaitStatus(int status) throws InterruptedException {
        return DownloadManagerTest.awaitStatus(activity, PACKAGE, status);
    }

    private ContentValues row() {
        return DownloadManagerTest.row(activity, PACKAGE);
    }

    @Test
    public void aDownloadButtonStartsPausesAndResumesTheGameToItsInstallOffer() throws Exception {
        Settings.GW_SERVER_ADDRESS = GameCenterServer.start();
        Settings.GW_SERVER = Settings.GW_SERVER_ADDRESS + "/business";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Supplies an active, connected Wi-Fi network for the download checks.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Gives the files directory room: 100000 blocks, with 80000 free and available.
        ShadowStatFs.registerStats(activity.getFilesDir(), 100000, 80000, 80000);
        // The first-download flag is stored as false before any click.
        AppUtil.getDefaultSharedPreferences(activity).edit().putBoolean("key_first_download_game", false).commit();

        // The first click shows the downloading text and writes status 1.
        assertEquals(activity.getString(R.string.downloading), click().getText().toString());
        assertEquals(1, (int) row().getAsInteger("dl_status"));
        // The second click pauses, showing the pause text and writing status 2.
        assertEquals(activity.getString(R.string.downloadpause), click().getText().toString());
        assertEquals(2, (int) row().getAsInteger("dl_status"));
        // After 300 ms the row must still read 2, so the pause holds instead of the download going
        // on.
        Thread.sleep(300);
        awaitStatus(2); // still paused

        // The third click resumes, and status 3 marks the finished file.
        click();
        ContentValues done = awaitStatus(3);
        File apk = new File(done.getAsString("dl_apk_file_name"));
        assertTrue(apk.length() > 0);
        // The recorded size must equal the file's length on disk, and the percentage must be 100.
        assertEquals(apk.length(), (long) done.getAsLong("dl_file_size"));
        assertEquals(100, (int) done.getAsInteger("dl_percentage"));
        // Finishing starts an ACTION_VIEW intent whose data path is the APK; this is the install
        // offer.
        Intent install = DownloadManagerTest.awaitStartedActivity(activity.getApplication());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }
}
