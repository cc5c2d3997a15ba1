/*
 * Drives HomeActivity the way a user reaches it. startHome sends the server address by broadcast,
 * walks the launcher's introduction and builds the home screen from the intent the introduction
 * starts. Helpers poll conditions (await), watch for a screen started with a given action while
 * delayed work elapses (awaitStarted), read the fragment in content_frame (shown) and resolve
 * which activity a button starts (started). One test checks that recreation keeps the current tab.
 * The other walks the tabs, tab-selecting intents, search, side menu, version upgrade, sign-in,
 * download badge and the back-key sequence in that order.
 */
package com.lenovo.gamecenter.phone.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.game.phone.introduce.IntroduceActivtiy;
import com.lenovo.gamecenter.RealServicesTest;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.activity.SelfUpgradeActivity;
import com.lenovo.gamecenter.phone.album.ui.AlbumTabsFragment;
import com.lenovo.gamecenter.phone.category.ui.CategoryFragment;
import com.lenovo.gamecenter.phone.installed.RankFragment;
import com.lenovo.gamecenter.phone.mygame.ui.MyGameFragment;
import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.GameCenterServer;

/** The home screen as the launcher reaches it: its tabs, side menu, search bar, badge and back. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends RealServicesTest {

    /**
     * The app's first start on the mobile network: the stand-in server's address comes by the
     * app's CHANGE_ADDRESS broadcast, the launcher shows the introduction, and the enter image on
     * its last page leads to the home screen.
     */
    public static ActivityController<HomeActivity> startHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Unlike the detail tests, this one does not set Settings fields; the app's own
        // CHANGE_ADDRESS receiver takes the server address from the "address" extra.
        app.sendBroadcast(new Intent("com.lenovo.gamecenter.CHANGE_ADDRESS").putExtra("address", GameCenterServer.start()));
        // The package's launch intent is expected to open IntroduceActivtiy, the first screen
        // shown.
        IntroduceActivtiy intro = Robolectric.buildActivity(IntroduceActivtiy.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        ViewPager pager = (ViewPager) intro.findViewById(R.id.introduce_viewpager);
        // Moving to page 1 and then idling lets the pager lay out the page that holds the enter
        // image.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager can hold more than one page view, so each child is checked and only a visible
        // enter image is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View enter = pager.getChildAt(i).findViewById(R.id.ImageView01);
            if (enter.getVisibility() == View.VISIBLE) {
                enter.performClick();
            }
        }
        // getNextStartedActivity removes the intent the introduction started from the queue, and
        // the home screen is built from exactly that intent.
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /**
     * Up to 500 rounds of 10 ms, about 5 seconds. Unlike the detail tests' await, this one fails
     * the test itself if the condition never holds.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The screen the app starts next for action, while its upgrade thread's delays pass. */
    private static Intent awaitStarted(Application app, String action) throws InterruptedException {
        // Each round sleeps 10 ms of real time and advances the looper clock by 100 ms. Across 500
        // rounds that is about 50 simulated seconds, so delays posted by the upgrade thread can
        // run out.
        for (int i = 0; i < 500; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The started-activity queue is drained on every round, and intents with other actions
            // are dropped. Starts that happen while waiting are therefore lost to later checks.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (action.equals(next.getAction())) {
                    return next;
                }
            }
        }
        throw new AssertionError("no screen started for " + action);
    }

    private static Fragment shown(HomeActivity home) {
        // Idling first commits any pending fragment transaction, so the lookup sees the tab just
        // selected.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static String started(HomeActivity home, int button) {
        home.findViewById(button).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Implicit intents carry no component, so the component is resolved through the package
        // manager. Explicit and action-only starts can then be compared by class name alike.
        if (next.getComponent() == null) {
            next.setComponent(home.getPackageManager().resolveActivity(next, 0).getComponentInfo().getComponentName());
        }
        return next.getComponent().getClassName();
    }

    /** Recreated (as on a rotation), the screen keeps the tab shown, whatever tab its intent named. */
    @Test
    public void recreatedHomeKeepsTheTabShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.lenovo.gamecenter.CHANGE_ADDRESS").putExtra("address", GameCenterServer.start()));
        // index_tab_id 1 opens the category tab.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent("com.lenovo.gamecenter.phone.action.MAINACTIVITY").setClass(app, HomeActivity.class)
                        .putExtra("index_tab_id", 1)).setup();
        assertTrue(shown(controller.get()) instanceof CategoryFragment);
        // Switching to the album tab makes the shown tab differ from the one the intent names,
        // which is what recreation must preserve.
        controller.get().findViewById(R.id.album).performClick();
        // the tabs' answers from the server come in before the screen goes
        for (int i = 0; i < 200; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.recreate();
        assertTrue(shown(controller.get()) instanceof AlbumTabsFragment);
    }

    @Test
    public void tabsMenuSearchActionsBadgeAndBackToExit() throws Exception {
        // Registers 100000 blocks with 80000 free and 80000 available for the files directory.
        // This gives the free-space reading a value, which the later check compares with AppUtil's
        // own formatted size.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100000, 80000, 80000);
        ActivityController<HomeActivity> controller = startHome();
        final HomeActivity home = controller.get();
        Application app = home.getApplication();

        // tabs and pages are parallel arrays: button i must show fragment i. The loop ends on the
        // home tab.
        int[] tabs = {R.id.category, R.id.app, R.id.album, R.id.mygame, R.id.home};
        Class<?>[] pages = {CategoryFragment.class, RankFragment.class, AlbumTabsFragment.class,
                MyGameFragment.class, HomeFiveFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            assertTrue(pages[i].isInstance(shown(home)));
        }

        // the actions other screens send select the tab they name
        controller.newIntent(new Intent("com.lenovo.gamecenter.action.DOWNLOADMAINACTIVITY").putExtra("EXTRA", "PAGE_DOWNLOAD"));
        assertTrue(shown(home) instanceof MyGameFragment);
        // After this intent the category tab is shown, and the back sequence at the end starts
        // from that tab.
        controller.newIntent(new Intent("com.lenovo.gamecenter.phone.action.MAINACTIVITY").putExtra("index_tab_id", 1));
        assertTrue(shown(home) instanceof CategoryFragment);

        assertEquals("com.lenovo.gamecenter.phone.search.ui.SearchActivity", started(home, R.id.search_edit));

        // The button named search_button opens the sliding menu here.
        home.findViewById(R.id.search_button).performClick();
        assertTrue(home.getSlidingMenu().isMenuShowing());
        assertEquals(AppUtil.formatSize(AppUtil.getAvailableInternalMemorySize()) + " free",
                ((TextView) home.findViewById(R.id.txt_intstorage_size)).getText().toString());
        assertEquals("com.lenovo.gamecenter.phone.menu.appmove.GWAppsMoveActivity",
                started(home, R.id.sliding_menu_setting_local_shift_button));
        assertEquals("com.lenovo.gamecenter.phone.menu.packagemanager.PackageManagerActivity",
                started(home, R.id.sliding_menu_package_one_button));
        assertEquals("com.lenovo.gamecenter.phone.setting.ui.SettingsActivity",
                started(home, R.id.sliding_menu_settings_one_button));
        assertEquals("com.lenovo.gamecenter.phone.setting.ui.AboutActivity",
                started(home, R.id.sliding_menu_about_one_button));
        assertEquals("com.lenovo.gamecenter.phone.setting.ui.FeedbackActivity",
                started(home, R.id.sliding_menu_feedback_one_button));
        // the version check finds the update server's newer, forced version, ends with the button back
        // and offers the version on the upgrade screen, which neither Cancel nor Back leaves; confirmed,
        // it is downloaded and handed to the installer
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("sus_server_address", GameCenterServer.start()).commit();
        // The version check reads the update server address from the "sus_server_address"
        // preference written just above.
        home.findViewById(R.id.sliding_menu_version_one_button).performClick();
        // The progress view shows at once, before any reply arrives.
        assertEquals(View.VISIBLE, home.versionProgress.getVisibility());
        // The offer is the next started intent whose action is SELFUPGRADE.
        Intent offer = awaitStarted(app, "com.lenovo.gamecenter.action.SELFUPGRADE");
        // By the time the offer has started, the check has finished and the button is visible
        // again.
        assertEquals(View.VISIBLE, home.versionButton.getVisibility());
        assertEquals(SelfUpgradeActivity.class.getName(),
                app.getPackageManager().resolveActivity(offer, 0).activityInfo.name);
        SelfUpgradeActivity upgrade = Robolectric.buildActivity(SelfUpgradeActivity.class, offer).setup().get();
        assertEquals("New version 2.0.0 (4.10 kB)\nStand-in client version",
                ((TextView) upgrade.findViewById(R.id.self_upgrade_message)).getText().toString());
        // The newer version is forced, so Cancel is hidden, and Back below does not finish the
        // screen.
        assertEquals(View.GONE, upgrade.findViewById(R.id.self_upgrade_cancel).getVisibility());
        upgrade.onBackPressed();
        assertFalse(upgrade.isFinishing());
        // room for it: the upgrade measures a download folder off /data against the storage card
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The upgrade checks download space against external storage, so the card is mounted and
        // given the same block counts as internal storage.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 80000, 80000);
        upgrade.findViewById(R.id.self_upgrade_ok).performClick();
        // The installer hand-off is an ACTION_VIEW start carrying the downloaded file's path as
        // its data.
        Intent install = awaitStarted(app, Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file on disk must be as long as the offer's "size" extra; a missing extra would read
        // as 0.
        assertEquals(offer.getLongExtra("size", 0), new File(install.getData().getPath()).length());
        // signing in through the sign-in stand-in shows the user's name
        shadowOf(AccountManager.get(app)).addAccount(new Account("player1", "com.lenovo.lsf"));
        home.findViewById(R.id.user_login_layout).performClick();
        final TextView userName = (TextView) home.findViewById(R.id.sliding_menu_user_name);
        // The user name appears asynchronously after sign-in, so it is polled for.
        await(() -> "player1".equals(userName.getText().toString()));

        // a running download shows the badge on the download button
        final View badge = ((ViewGroup) home.findViewById(R.id.download_button).getParent()).getChildAt(1);
        // The badge is the second child of the download button's parent and starts hidden.
        assertEquals(View.GONE, badge.getVisibility());
        // A row with dl_status 1 is inserted into the download table, and the badge is expected to
        // follow that change in the table.
        ContentValues row = new ContentValues();
        row.put("dl_package_name", "com.standin.starblaster");
        row.put("dl_status", 1);
        row.put("dl_magic_download", 0);
        app.getContentResolver().insert(Tables.Download.CONTENT_URI, row);
        await(() -> badge.getVisibility() == View.VISIBLE);

        // back closes the menu, then leaves the other tab for home, then takes two presses to exit
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // First back press: it closes the sliding menu.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(home.getSlidingMenu().isMenuShowing());
        // Second back press: it leaves the category tab for the home tab.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(shown(home) instanceof HomeFiveFragment);
        // Third back press: on the home tab the screen stays open.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(home.isFinishing());
        // Fourth back press: this second press on the home tab finishes the screen.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }
}
