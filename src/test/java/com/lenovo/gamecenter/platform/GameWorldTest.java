/*
 * Checks under Robolectric that the Application the manifest creates is a GameWorld, and that its
 * start-up sets the channel, sub-channel, server, memory figure, image loader and service manager.
 * It also checks that start-up logs the message-service registration. A second test registers a
 * launcher and switches crash tracing on, then calls onCreate again. It expects a CrashHandler to
 * be installed and the launcher's package to be white-listed.
 */
package com.lenovo.gamecenter.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameWorldTest {

    @Test
    public void startsFromTheManifestAndRunsItsStartUpToTheEnd() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameWorld);
        GameWorld gw = (GameWorld) app;
        // Idling runs the work start-up posted to the main looper, such as the service connection
        // callback. The service manager and log checks below rely on it having run.
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(gw, GameWorld.getApplication());
        assertEquals("lestore", gw.getChannel());
        assertEquals("AA01", gw.getSubChannelId());
        assertEquals(Constants.Server.OPERATION, Settings.SERVER);
        assertTrue(gw.getTotalMemory() > 0);
        assertTrue(com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited());
        assertNotNull(gw.getServiceManager());
        // the connection ran GameWorld.onServiceConnected -> AfterReadyTask -> afterServiceReady
        assertTrue(ShadowLog.getLogsForTag("GW").stream()
                .anyMatch(l -> l.msg.startsWith("register to message service")));
    }

    @Test
    public void laterStartTracesCrashesAndWhiteListsLaunchers() {
        GameWorld gw = (GameWorld) RuntimeEnvironment.getApplication();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        // Registers a fake package that answers the home intent, so onCreate has a launcher other
        // than the app itself to white-list.
        shadowOf(gw.getPackageManager()).addResolveInfoForIntent(home, launcher);
        // Written to the default preferences file (package name plus _preferences), so the
        // repeated onCreate sees crash tracing switched on.
        gw.getSharedPreferences(gw.getPackageName() + "_preferences", 0).edit()
                .putBoolean("key_trace_exception", true).commit();
        // The default uncaught-exception handler is process-wide, so the previous one is saved
        // here and restored in finally. Otherwise later tests would inherit the CrashHandler.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            gw.onCreate();
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof galdevio.logger.CrashHandler);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // The launcher passes isGCWhitePackage, while isWhitePackage is expected to accept the
        // app's own package and reject an unrelated game.
        assertTrue(gw.isGCWhitePackage("com.example.launcher"));
        assertTrue(gw.isWhitePackage(gw.getPackageName()));
        assertTrue(!gw.isWhitePackage("com.example.game"));
    }
}
