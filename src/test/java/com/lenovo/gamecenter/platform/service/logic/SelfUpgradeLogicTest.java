/*
 * Runs IUpgradeService.manualUpgrade twice against an upgrade server address stored in
 * preferences, with the installed version code set to 20. Each round waits until one more result
 * reaches the callback, then checks that no version update is marked as started. The last step
 * checks the toast shown.
 */
package com.lenovo.gamecenter.platform.service.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.lenovo.gamecenter.RealServicesTest;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.service.aidl.IUpgradeCallback;
import com.lenovo.gamecenter.platform.service.aidl.IUpgradeService;
import com.lenovo.gamecenter.platform.service.aidl.Result;
import com.lenovo.lps.sus.SUS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.GameCenterServer;

/**
 * The self-upgrade pipeline as the home screen's side menu runs it (IUpgradeService), with the
 * self-upgrade SDK stand-in asking the stand-in server, whose version is the installed one.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfUpgradeLogicTest extends RealServicesTest {

    @Test
    public void eachManualCheckAsksTheUpgradeServerAndTellsNothingIsAvailable() throws Exception {
        GameWorld app = GameWorld.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("sus_server_address", GameCenterServer.start()).commit();
        // Sets the installed package's version code to 20 directly in the shadow package manager.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 20;
        shadowOf(Looper.getMainLooper()).idle();
        IUpgradeService upgrade = app.getServiceManager().getService(IUpgradeService.class);
        // A copy-on-write list, since results may be added on another thread while the loop reads
        // size().
        final List<Result> results = new CopyOnWriteArrayList<Result>();
        // A plain interface implementation with a null binder, so the service calls onResult
        // directly.
        IUpgradeCallback callback = new IUpgradeCallback() {
            @Override
            public void onResult(Result result) {
                results.add(result);
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        };
        for (int check = 1; check <= 2; check++) {
            upgrade.manualUpgrade(callback);
            // Waits up to 500 rounds; each round idles the main looper for 100 ms of clock time,
            // so delayed steps come due.
            for (int i = 0; i < 500 && results.size() < check; i++) {
                Thread.sleep(10);
                // the upgrade waits two seconds between its steps
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(check, results.size());
            // no update is under way, so the next check tests the server again
            assertFalse(SUS.isVersionUpdateStarted());
        }
        // Runs anything still queued, so the latest toast is the final one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(com.lenovo.res.StringRes.upgrade_unavailable),
                ShadowToast.getTextOfLatestToast());
    }
}
