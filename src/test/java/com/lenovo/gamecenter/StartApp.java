package com.lenovo.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.gamecenter.platform.GameWorld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The app's start (README): the stand-in server starts and the app's server setting names it;
 * the host creates the Application from the manifest (its start runs with the preferences a
 * first run leaves), then the manifest's LAUNCHER activity; the app's own intents carry it on to the screen it lands on,
 * which is printed (class and texts) and drawn to target/start-screen.png.
 * Kept out of the normal test run; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @org.junit.BeforeClass
    public static void bindRealServices() {
        // the app's own services (GCService and its api) answer binds, as on a device
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // the app reaches the stand-in server only through its own settings (the server, and the
        // self-upgrade SDK's update server)
        String server = standin.GameCenterServer.start();
        // a later launch, with the preferences as the first run leaves them (the services allowed,
        // the introduction done, so the launcher goes on through the splash to the home screen)
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("gw_key_server_address", server).putString("sus_server_address", server)
                .putBoolean("key_service_allowed", true).commit();
        System.out.println("Stand-in server: " + server);
        app.getSharedPreferences("share_preference_gameworld", 0).edit().putBoolean("first_boot", false).commit();
        // and the day's self-upgrade check is done, so the home screen starts none
        app.getSharedPreferences(app.getPackageName() + "_sus_preferences", 0).edit()
                .putLong("KEY_POLL_SERVER_TIME", System.currentTimeMillis()).commit();
        // the host created the Application before these could be set: its start runs with them
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
        if (app instanceof GameWorld) {
            GameWorld gw = (GameWorld) app;
            System.out.println("GameWorld started: channel " + gw.getChannel() + ", locale " + gw.getLocale()
                    + ", performance " + gw.getPerformance() + ", service manager " + (gw.getServiceManager() != null));
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            System.out.println("No LAUNCHER activity in the manifest yet.");
            return;
        }
        Intent next = main.setClassName(app, launchers.get(0).activityInfo.name);
        Activity screen = null;
        for (int hops = 0; next != null && hops < 5; hops++) {
            Class<? extends Activity> type;
            try {
                type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("Not in the build yet: " + next.getComponent().getClassName());
                break;
            }
            screen = Robolectric.buildActivity(type, next).setup().get();
            System.out.println("Started: " + type.getName());
            // delayed messages too (the splash waits two seconds before it opens the home screen)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
            next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
                next = info == null ? null : next.setClassName(app, info.activityInfo.name);
            }
        }
        if (screen == null) {
            return;
        }
        // the screen's requests to the stand-in server answer on other threads
        for (int i = 0; i < 300; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Screen: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drawn to " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
