/*
 * Keeps the installed table matched to the device along three paths that share the private
 * helpers. init registers the package receiver the first time, runs scan, announces 128 and then
 * asks for upgrades of every stored row. The receiver sends each added package through
 * packageAdded and each removed one through packageRemoved before announcing it. isGame decides
 * what counts, using the game and download tables that knownPackages reads fresh each time, and
 * every table read goes through readColumn. Upgrade checks are asynchronous: checkUpgrades posts
 * the request and saveUpgrades writes the answer back row by row when it arrives.
 */
package com.lenovo.gamecenter.platform.gamemanager;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.ResultError;
import com.lenovo.gamecenter.platform.api.AsyncResponseHandler;
import com.lenovo.gamecenter.platform.api.GameCenterApi;
import com.lenovo.gamecenter.platform.database.DataCache;
import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.model.Installed;
import com.lenovo.gamecenter.platform.parsejson.model.Installeds;
import com.lenovo.gamecenter.platform.service.impl.MessageService;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Finds the games installed on the device and keeps the installed table in step with them, at
 * start-up and as packages are added and removed. A game is a package the system marks as one,
 * or one the game center knows (a row of the game or download table). Each change is sent to
 * the screens through MessageService: 129 a package added, 125 one removed (key_package_name),
 * 128 the whole table brought in step. After the scan and when a game is installed, the server
 * is asked which of the games it has a newer version of (api 4); the answer is kept in the
 * games' rows (it_upgradable and the new version's columns), each row sent as 128 with its
 * key_package_name.
 */
public class LocalGameManager {

    static final int MSG_PACKAGE_REMOVED = 125;
    /**
     * Sent with an empty Bundle by init and with a bare package name string by saveUpgrades.
     */
    static final int MSG_GAMES_SCANNED = 128;
    static final int MSG_PACKAGE_ADDED = 129;

    private static LocalGameManager sInstance;

    private final Context mContext;
    /**
     * Set once the receiver is registered and never cleared, so registration happens at most once
     * per instance.
     */
    private boolean mInitialized;

    /**
     * Registered in init; it turns each package broadcast into a table change followed by a
     * message to the screens.
     */
    private final BroadcastReceiver mPackageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            // A broadcast for package:com.example.game carries a data URI whose scheme-specific
            // part is com.example.game; without data there is no name and nothing is done.
            String packageName = data == null ? null : data.getSchemeSpecificPart();
            if (packageName == null) {
                return;
            }
            // The table is written before the message goes out, so a screen that rereads it on 129
            // already sees the new row.
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                packageAdded(packageName);
                MessageService.sendMessage(MSG_PACKAGE_ADDED, packageName);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
                    && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                // A removal with EXTRA_REPLACING is the first half of an update, so the row is
                // kept; the following ACTION_PACKAGE_ADDED finds it already stored and only
                // triggers an upgrade check.
                packageRemoved(packageName);
                MessageService.sendMessage(MSG_PACKAGE_REMOVED, packageName);
            }
        }
    };

    private LocalGameManager(Context context) {
        mContext = context;
    }

    public static synchronized LocalGameManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Compared by reference: the same application context returns the existing instance, and a
        // different one makes a new instance that starts uninitialised.
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new LocalGameManager(app);
        }
        return sInstance;
    }

    /** Package names of the installed games. */
    public static ArrayList<String> getInstalledGames(Context context) {
        // A new list on each call, so the caller may change it without touching what DataCache
        // returns.
        return new ArrayList<String>(DataCache.getInstance(context).getInstalledPackages());
    }

    /**
     * Brings the installed table in step with the device and starts following package
     * changes. Done once; force does it again.
     */
    public synchronized void init(boolean force) {
        // With force the scan, message and upgrade check run again and only registration stays a
        // one-time step; for example, init(true) after init(false) rescans without registering a
        // second time.
        if (mInitialized && !force) {
            return;
        }
        if (!mInitialized) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            mContext.registerReceiver(mPackageReceiver, filter);
            mInitialized = true;
        }
        // Order matters: scan finishes its inserts and deletes before 128 is sent, and
        // storedPackages is read afterwards so games inserted by this scan are included in the
        // upgrade check.
        scan();
        MessageService.sendMessage(MSG_GAMES_SCANNED, new Bundle());
        checkUpgrades(storedPackages());
    }

    /**
     * Inserts games on the device that have no row, and deletes rows whose package is no longer a
     * game here. For example, stored {a, b} and device games {b, c} give an insert of c and a
     * delete of a, while b's row and its upgrade columns stay untouched.
     */
    private void scan() {
        Set<String> known = knownPackages();
        Set<String> stored = storedPackages();
        Set<String> games = new HashSet<String>();
        List<PackageInfo> packages = mContext.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if (isGame(info.applicationInfo, known)) {
                games.add(info.packageName);
                if (!stored.contains(info.packageName)) {
                    insert(info.packageName);
                }
            }
        }
        for (String packageName : stored) {
            if (!games.contains(packageName)) {
                delete(packageName);
            }
        }
    }

    /**
     * Called from the receiver. A package gone again before this runs (NameNotFoundException), or
     * one that isGame rejects, leaves the table alone; an already stored game, as after an update,
     * gets no second row but still gets an upgrade check.
     */
    final void packageAdded(String packageName) {
        ApplicationInfo info;
        try {
            info = mContext.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (!isGame(info, knownPackages())) {
            return;
        }
        if (!storedPackages().contains(packageName)) {
            insert(packageName);
        }
        // A single-package check, so saveUpgrades rewrites only this row.
        checkUpgrades(Collections.singleton(packageName));
    }

    /** Asks the server (api 4) for newer versions of the installed packages given. */
    private void checkUpgrades(final Collection<String> packageNames) {
        // The request body is a JSON array such as [{"pn":"a","vc":12}], with each version code
        // taken from the package manager rather than from the table.
        JSONArray data = new JSONArray();
        for (String packageName : packageNames) {
            try {
                JSONObject app = new JSONObject();
                app.put("pn", packageName);
                app.put("vc", mContext.getPackageManager().getPackageInfo(packageName, 0).versionCode);
                data.add(app);
            } catch (PackageManager.NameNotFoundException e) {
                // gone meanwhile: its row goes with the removal
            }
        }
        // Nothing is sent when no package could be described. Otherwise saveUpgrades later walks
        // the full packageNames, including any skipped here, and their updates match only rows
        // still present.
        if (data.isEmpty()) {
            return;
        }
        // The stored client id and key_pa value are read on each call, and go out as null when
        // they were never saved.
        SharedPreferences prefs = AppUtil.getDefaultSharedPreferences(mContext);
        new GameCenterApi(mContext).checkAppsUpgrade("clientid", prefs.getString("key_clientid", null),
                GameWorld.getApplication().getLocale(), "xd3", prefs.getString("key_pa", null),
                data.toJSONString(), "application/x-www-form-urlencoded", new AsyncResponseHandler() {
                    @Override
                    public void onSuccess(Object result) {
                        // A result of another type, like onFailure, leaves every row's upgrade
                        // columns as they were.
                        if (result instanceof Installeds) {
                            saveUpgrades(packageNames, (Installeds) result);
                        }
                    }

                    @Override
                    public void onFailure(ResultError error) {
                    }
                });
    }

    /** Each package asked for is upgradable exactly when the answer lists it. */
    private void saveUpgrades(Collection<String> packageNames, Installeds answer) {
        // Indexes the answer by package name; a null datalist counts as empty, and of two entries
        // for one package the later one wins.
        Map<String, Installed> newer = new HashMap<String, Installed>();
        for (Installed upgrade : answer.datalist == null ? new ArrayList<Installed>() : answer.datalist) {
            newer.put(upgrade.mPackageName, upgrade);
        }
        for (String packageName : packageNames) {
            // A package missing from the answer gets a fresh Installed, so its new-version columns
            // take that object's field values and it_upgradable becomes 0. For example, asking {a,
            // b} with only a in the answer sets a to 1 with a's data and b to 0.
            Installed upgrade = newer.containsKey(packageName) ? newer.get(packageName) : new Installed();
            ContentValues values = new ContentValues();
            values.put("it_upgradable", newer.containsKey(packageName) ? 1 : 0);
            values.put("it_new_version_code", upgrade.mNewVersionCode);
            values.put("it_is_smart", upgrade.mIsSmart);
            values.put("it_patch_size", upgrade.mPatchSize);
            values.put("it_new_app_size", upgrade.mNewAppSize);
            values.put("it_lmd5", upgrade.mLmd5);
            values.put("it_tmd5", upgrade.mTmd5);
            mContext.getContentResolver().update(Tables.Installed.CONTENT_URI, values, "it_package_name=?",
                    new String[] { packageName });
            // One message per package asked, sent whether or not its update matched a row.
            MessageService.sendMessage(MSG_GAMES_SCANNED, packageName);
        }
    }

    /**
     * Deletes without checking isGame; for a package that never had a row, the delete matches
     * nothing.
     */
    final void packageRemoved(String packageName) {
        delete(packageName);
    }

    /**
     * Rejects its own package and any package flagged FLAG_SYSTEM first, so even a system game or
     * one in the game table is not counted. The rest count when the system marks them a game by
     * category or FLAG_IS_GAME, or when known lists them.
     */
    private boolean isGame(ApplicationInfo info, Set<String> known) {
        if (info == null || info.packageName.equals(mContext.getPackageName())) {
            return false;
        }
        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return false;
        }
        return info.category == ApplicationInfo.CATEGORY_GAME
                || (info.flags & ApplicationInfo.FLAG_IS_GAME) != 0
                || known.contains(info.packageName);
    }

    /** Packages the game center knows as games: those in the game and download tables. */
    private Set<String> knownPackages() {
        // Read from the tables on every call, so a game counts as soon as its download row exists.
        Set<String> known = new HashSet<String>();
        readColumn(Tables.Game.CONTENT_URI, "gm_package_name", known);
        readColumn(Tables.Download.CONTENT_URI, "dl_package_name", known);
        return known;
    }

    /**
     * Read fresh from the table on each call, so it reflects inserts and deletes made earlier in
     * the same run.
     */
    private Set<String> storedPackages() {
        Set<String> stored = new HashSet<String>();
        readColumn(Tables.Installed.CONTENT_URI, "it_package_name", stored);
        return stored;
    }

    /**
     * Adds the first column of every row to out; when the provider gives no cursor, out is left as
     * it was.
     */
    private void readColumn(Uri uri, String column, Set<String> out) {
        Cursor cursor = mContext.getContentResolver().query(uri, new String[] { column }, null,
                null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                out.add(cursor.getString(0));
            }
            cursor.close();
        }
    }

    /**
     * Sets only it_package_name; the upgrade columns are written later by saveUpgrades.
     */
    private void insert(String packageName) {
        ContentValues values = new ContentValues();
        values.put("it_package_name", packageName);
        mContext.getContentResolver().insert(Tables.Installed.CONTENT_URI, values);
    }

    /**
     * Removes by exact package name through a bound selection argument, matching zero rows when
     * none is stored.
     */
    private void delete(String packageName) {
        ContentResolver resolver = mContext.getContentResolver();
        resolver.delete(Tables.Installed.CONTENT_URI, "it_package_name=?",
                new String[] { packageName });
    }
}
