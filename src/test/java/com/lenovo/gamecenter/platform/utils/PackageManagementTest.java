/*
 * Checks PackageManagement's install reports through its two broadcast actions. listenForResults
 * records every COMPLETED or FAILED broadcast. Each test installs or feeds an installer result,
 * then idles the main looper so the broadcast is delivered before asserting on it. Cases covered:
 * a successful installer session, a missing APK, and an observer failure with code -11.
 */
package com.lenovo.gamecenter.platform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.os.Looper;


import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackageManagementTest {
    private static final String GAME = "com.smgame.demo.racer";
    /**
     * Every matching broadcast is appended; each test expects exactly one.
     */
    private final List<Intent> results = new ArrayList<Intent>();
    private Context context;

    @Before
    public void listenForResults() {
        context = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter(PackageManagement.ACTION_PACKAGE_INSTALL_COMPLETED);
        filter.addAction(PackageManagement.ACTION_PACKAGE_INSTALL_FAILED);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                results.add(intent);
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Test
    public void downloadedGameInstallsThroughAnInstallerSessionAndReportsCompletion() throws Exception {
        // Four bytes are enough for the file to exist and be non-empty.
        File apk = new File(context.getCacheDir(), "racer.apk");
        FileOutputStream out = new FileOutputStream(apk);
        out.write(new byte[] {'P', 'K', 3, 4});
        out.close();

        PackageManagement.install(context, apk, GAME, "3", "detail", "1", 0);
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        // Takes the first session install created and marks it as succeeded; this assumes install
        // opened exactly one session.
        shadowOf(installer).setSessionSucceeds(installer.getAllSessions().get(0).getSessionId());
        // Delivers the completion broadcast and anything else queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(PackageManagement.ACTION_PACKAGE_INSTALL_COMPLETED, results.get(0).getAction());
        assertEquals(GAME, results.get(0).getStringExtra(PackageManagement.PACKAGE_NAME));
        // A TotalSilentInstallOkNum analytics event naming the game must have been recorded.
        assertTrue(AnalyticsTracker.getInstance().getEvents().stream()
                .anyMatch(e -> e.startsWith("DownMngr/TotalSilentInstallOkNum/") && e.contains(GAME)));
    }

    @Test
    public void missingApkIsReportedAsFailedInstall() {
        // The file is never created, so install fails before any session is used.
        PackageManagement.install(context, new File(context.getCacheDir(), "gone.apk"), GAME, "3", "detail", "1", 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(PackageManagement.ACTION_PACKAGE_INSTALL_FAILED, results.get(0).getAction());
        // Default 99 makes a missing error-code extra fail; the expected code is 0.
        assertEquals(0, results.get(0).getIntExtra(PackageManagement.PACKAGE_ERROR_CODE, 99));
    }

    @Test
    public void discardedInstallWithoutRootStillReportsTheFailure() {
        // -11 on a fresh install asks for the leftovers to be removed through the root shell; with
        // no root here the failure is broadcast straight away, with the installer's code.
        GaldevioInstallObserver observer = new GaldevioInstallObserver();
        // The APK path is relative and never created; the observer only needs its parameters for
        // the failure report.
        observer.setInstallParams(context, new File("racer.apk"), GAME, null, false, false);
        // Calls the observer's result method directly with INSTALL_FAILED_DEXOPT, which the
        // assertion below shows as -11.
        observer.packageInstalled(GAME, PackageManagement.INSTALL_FAILED_DEXOPT);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(PackageManagement.ACTION_PACKAGE_INSTALL_FAILED, results.get(0).getAction());
        assertEquals(-11, results.get(0).getIntExtra(PackageManagement.PACKAGE_ERROR_CODE, 0));
    }
}
