/*
 * Before each test, the home screen is started and the device is put on Wi-Fi with free storage
 * and an 80% battery. The first-download preference is also turned off. page() waits until the
 * content frame holds MyGameFragment and returns its child page of the asked type once that page
 * has a view. installGame() installs a game with a launcher activity and broadcasts the install.
 * With these, the tests check the installed page's launch and upgrade buttons and the update-all
 * header. They also follow a download from a game page into the downloads page, check the name of
 * a game downloaded from the home list, and switch magic download on and off.
 */
package com.lenovo.gamecenter.phone.mygame.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.gamecenter.RealServicesTest;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.custom.MyProgressBar;
import com.lenovo.gamecenter.phone.detail.ui.GameDetailActivity;
import com.lenovo.gamecenter.phone.download.DownloadListFragment;
import com.lenovo.gamecenter.phone.download.MagicDownloadFragment;
import com.lenovo.gamecenter.phone.home.ui.HomeActivity;
import com.lenovo.gamecenter.phone.home.ui.HomeActivityTest;
import com.lenovo.gamecenter.platform.database.DataCache;
import com.lenovo.gamecenter.platform.service.DownloadManagerTest;
import com.lenovo.gamecenter.platform.download.MagicDownloadHelper;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

/**
 * The home screen's my-game tab: installed games and guesses, downloads (also of a game from a
 * list), magic download.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGameTabTest extends RealServicesTest {

    /**
     * The controller is kept so that a later test can hand the running home screen a new intent.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void openHome() throws Exception {
        controller = HomeActivityTest.startHome();
        home = controller.get();
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected Wi-Fi network, so downloads are allowed to start.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Free space is registered on the files directory's file system, so the storage check
        // before a download passes.
        ShadowStatFs.registerStats(home.getFilesDir(), 100000, 80000, 80000);
        AppUtil.getDefaultSharedPreferences(home).edit().putBoolean("key_first_download_game", false).commit();
        // A sticky battery broadcast with level 80 of scale 100 gives an 80% battery to any
        // receiver that reads it.
        home.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /**
     * The array holds the found page because a lambda cannot assign a local variable; among
     * matching pages, the last one with a view is kept.
     */
    private <T> T page(Class<T> type) throws Exception {
        final Object[] found = new Object[1];
        HomeActivityTest.await(() -> {
            Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (tab instanceof MyGameFragment) {
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(f) && f.getView() != null) {
                        found[0] = f;
                    }
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /**
     * Depth-first search returning the first view of the type, the view itself included, or null
     * when none matches.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Installs the package with a launcher activity, which it returns. */
    public static ComponentName install(Context context, PackageInfo info) {
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(info.packageName, info.packageName + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);
        return main;
    }

    @Test
    public void installedPageGuessesWhileEmptyThenListsAnInstalledGameToOpen() throws Exception {
        home.findViewById(R.id.mygame).performClick();
        final InstalledCenterFragment installed = page(InstalledCenterFragment.class);
        // With no game installed, the page shows its guessed games, and the test waits until those
        // are listed and on screen.
        HomeActivityTest.await(() -> installed.guessGames.size() > 0 && installed.guessScrollView.isShown());

        // Version 10 is the same as the server's, so the row offers to launch the game, not to
        // upgrade it.
        ComponentName main = installStarBlaster(10); // the catalog's version

        // More than one child is required before the first one is read as the game's row.
        HomeActivityTest.await(() -> installed.listView.isShown() && installed.listView.getChildCount() > 1);
        View row = installed.listView.getChildAt(0);
        Button action = (Button) row.findViewById(R.id.game_download_button);
        assertEquals(home.getString(R.string.mygame_operation_launch), action.getText().toString());
        action.performClick();
        // The launch button must start exactly the launcher activity that install() registered.
        assertEquals(main, shadowOf(home).getNextStartedActivity().getComponent());
    }

    /** Star Blaster installed at versionCode, with its launcher activity, as the system tells it. */
    private ComponentName installStarBlaster(int versionCode) {
        return installGame("com.standin.starblaster", versionCode);
    }

    private ComponentName installGame(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.category = ApplicationInfo.CATEGORY_GAME;
        ComponentName main = install(home, info);
        // The package-added broadcast with a "package:" URI lets the app's receivers see the new
        // install.
        home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        return main;
    }

    @Test
    public void anInstalledGameTheServerHasANewerVersionOfIsUpdatedFromItsRow() throws Exception {
        home.findViewById(R.id.mygame).performClick();
        final InstalledCenterFragment installed = page(InstalledCenterFragment.class);
        // Version 9 is below the server's 10, so the row's button turns into the upgrade button.
        installStarBlaster(9);
        HomeActivityTest.await(() -> installed.listView.getChildCount() > 1 && home.getString(R.string.operation_upgrade)
                .equals(((Button) installed.listView.getChildAt(0).findViewById(R.id.game_download_button)).getText()));

        installed.listView.getChildAt(0).findViewById(R.id.game_download_button).performClick();
        Intent install = DownloadManagerTest.awaitStartedActivity(home.getApplication());
        // Activities started before the installer are skipped until one with ACTION_VIEW arrives.
        while (!Intent.ACTION_VIEW.equals(install.getAction())) { // the start's own screens come first
            install = DownloadManagerTest.awaitStartedActivity(home.getApplication());
        }
        // The installer is handed the downloaded apk file, and the download record holds the
        // server's version.
        assertEquals(DataCache.getInstance(home).getDownload("com.standin.starblaster").mApkFileName, install.getData().getPath());
        assertEquals(10, DataCache.getInstance(home).getDownload("com.standin.starblaster").mVersionCode);

        // installed at the new version: nothing newer, the row opens the game again
        installStarBlaster(10);
        HomeActivityTest.await(() -> home.getString(R.string.mygame_operation_launch)
                .equals(((Button) installed.listView.getChildAt(0).findViewById(R.id.game_download_button)).getText()));
    }

    @Test
    public void updateAllFetchesEachGameTheServerHasANewerVersionOf() throws Exception {
        home.findViewById(R.id.mygame).performClick();
        final InstalledCenterFragment installed = page(InstalledCenterFragment.class);
        installStarBlaster(9);
        installGame("com.standin.gemswap", 13);
        // the header offers it from two upgradable games on, 300 ms after the count
        HomeActivityTest.await(() -> {
            // Each poll moves the main looper's clock 300 ms ahead, so the delayed header can
            // appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return installed.listView.findViewById(R.id.btn_my_game_update) != null;
        });
        installed.listView.findViewById(R.id.btn_my_game_update).performClick();
        final DataCache cache = DataCache.getInstance(home);
        HomeActivityTest.await(() -> cache.getDownload("com.standin.starblaster") != null
                && cache.getDownload("com.standin.gemswap") != null);
        // Each download takes the server's next version: 9 goes to 10 for one game, and 13 goes to
        // 14 for the other.
        assertEquals(10, cache.getDownload("com.standin.starblaster").mVersionCode);
        assertEquals(14, cache.getDownload("com.standin.gemswap").mVersionCode);
    }

    @Test
    public void downloadsPageFollowsADownloadFromAGamePageAndDeletesIt() throws Exception {
        // the game's page as the installed page's guesses open it
        home.findViewById(R.id.mygame).performClick();
        final InstalledCenterFragment installed = page(InstalledCenterFragment.class);
        HomeActivityTest.await(() -> installed.guessGames.size() > 0);
        final String pkg = installed.guessGames.get(0).mPackageName;
        GridView grid = (GridView) installed.getView().findViewById(R.id.grid_view);
        // The first guessed game's cell is tapped; the detail screen is then built from the intent
        // that tap started.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The download control on the detail screen is found by its view type.
        MyProgressBar button = find(detail.getWindow().getDecorView(), MyProgressBar.class);
        button.performClick();
        button.performClick(); // paused on the game's page
        // Status 2 is the value the record holds after the second tap paused the download.
        assertEquals(2, DataCache.getInstance(home).getDownload(pkg).mStatus);

        home.findViewById(R.id.download_button).performClick();
        final DownloadListFragment downloads = page(DownloadListFragment.class);
        final ExpandableListView list = (ExpandableListView) downloads.getView().findViewById(R.id.download_list);
        HomeActivityTest.await(() -> list.getChildCount() > 1);
        View row = list.getChildAt(0);
        final TextView resume = (TextView) row.findViewById(R.id.download_item_button);
        // The paused label is kept, so that the wait below can see the label change.
        String paused = resume.getText().toString();
        resume.performClick();
        // the row follows the download to its end
        HomeActivityTest.await(() -> !resume.getText().toString().equals(paused)
                && DataCache.getInstance(home).getDownload(pkg).mStatus == 3);
        assertEquals(home.getString(R.string.install), ((TextView) list.getChildAt(0)
                .findViewById(R.id.download_item_button)).getText().toString());

        // Tapping the row brings up its delete button, and the test waits for that button before
        // using it.
        list.performItemClick(list.getChildAt(0), 0, 0);
        HomeActivityTest.await(() -> list.findViewById(R.id.download_item_delete) != null);
        list.findViewById(R.id.download_item_delete).performClick();
        // Deleting removes the download record, and the list then stops showing.
        HomeActivityTest.await(() -> DataCache.getInstance(home).getDownload(pkg) == null && !list.isShown());
    }

    @Test
    public void aGameDownloadedFromAListShowsItsNameAndIconInTheDownloads() throws Exception {
        View content = home.findViewById(R.id.h_content);
        HomeActivityTest.await(() -> find(content, ExpandableListView.class) != null);
        // The first row of the home list starts a download without opening the game's page.
        find(content, ExpandableListView.class).getChildAt(0).findViewById(R.id.btn_action_download).performClick();
        home.findViewById(R.id.download_button).performClick();
        View downloads = page(DownloadListFragment.class).getView();
        // The icon is loaded later than the row, so the test waits for its drawable.
        HomeActivityTest.await(() -> downloads.findViewById(R.id.download_item_icon) != null
                && ((ImageView) downloads.findViewById(R.id.download_item_icon)).getDrawable() != null);
        assertEquals("Star Blaster", ((TextView) downloads.findViewById(R.id.download_item_title)).getText().toString());
    }

    @Test
    public void magicPageIsSwitchedOnAndOffByItsButtons() throws Exception {
        // The new intent asks the running home screen for the magic download page.
        controller.newIntent(new Intent("com.lenovo.gamecenter.action.DOWNLOADMAINACTIVITY").putExtra("EXTRA", "PAGE_MAGICDOWNLOAD"));
        final MagicDownloadFragment magic = page(MagicDownloadFragment.class);
        View root = magic.getView();
        HomeActivityTest.await(() -> root.findViewById(R.id.guide_view).isShown());
        // The install button turns magic download on and hides the guide.
        root.findViewById(R.id.magic_download_install_button).performClick();
        assertTrue(MagicDownloadHelper.isMagicDownloadEnabled(home));
        HomeActivityTest.await(() -> !root.findViewById(R.id.guide_view).isShown());
        // Pause-all turns it off again and brings the guide back.
        root.findViewById(R.id.magic_download_pause_all_button).performClick();
        assertTrue(!MagicDownloadHelper.isMagicDownloadEnabled(home));
        assertTrue(root.findViewById(R.id.guide_view).isShown());
    }
}
