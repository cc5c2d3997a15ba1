package com.lenovo.gamecenter.platform.database;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;

import com.lenovo.gamecenter.platform.model.Download;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.model.Installed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The in-memory view of the installed and download tables, by package name, that the screens
 * read to show each game's state, and the games of the last "guess you like" answer. It reads
 * the tables again whenever the provider reports a change of them.
 */
public class DataCache {

    private static DataCache sInstance;

    private final Context mContext;
    private final Map<String, Installed> mInstalled = new LinkedHashMap<String, Installed>();
    private final Map<String, Download> mDownloads = new HashMap<String, Download>();
    private final ArrayList<Game> mGuessData = new ArrayList<Game>();

    private DataCache(Context context) {
        mContext = context;
        ContentResolver resolver = context.getContentResolver();
        resolver.registerContentObserver(Tables.Installed.CONTENT_URI, false,
                new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {
                        loadInstalled();
                    }
                });
        resolver.registerContentObserver(Tables.Download.CONTENT_URI, false,
                new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {
                        loadDownloads();
                    }
                });
        loadInstalled();
        loadDownloads();
    }

    public static synchronized DataCache getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new DataCache(app);
        }
        return sInstance;
    }

    /** Loads the cache at start-up, before the first screen reads it. */
    public static void initDownlaod(Context context) {
        getInstance(context);
    }

    synchronized void loadInstalled() {
        mInstalled.clear();
        Cursor cursor = mContext.getContentResolver().query(Tables.Installed.CONTENT_URI,
                Tables.Installed.COLUMNS, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Installed installed = Installed.createFromCursor(cursor, mContext);
                mInstalled.put(installed.mPackageName, installed);
            }
            cursor.close();
        }
    }

    synchronized void loadDownloads() {
        mDownloads.clear();
        Cursor cursor = mContext.getContentResolver().query(Tables.Download.CONTENT_URI,
                Tables.Download.COLUMNS, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Download download = Download.createFromCursor(cursor);
                mDownloads.put(download.mPackageName, download);
            }
            cursor.close();
        }
    }

    /** The installed row of the package, or null if it is not an installed game. */
    public synchronized Installed getInstalled(String packageName) {
        return mInstalled.get(packageName);
    }

    /** The download of the package, or null if it has none. */
    public synchronized Download getDownload(String packageName) {
        return mDownloads.get(packageName);
    }

    public synchronized Collection<String> getInstalledPackages() {
        return new ArrayList<String>(mInstalled.keySet());
    }

    public synchronized void removeInstalled(String packageName) {
        mInstalled.remove(packageName);
    }

    /** The "guess you like" games; the answer's handler fills this list. */
    public Collection<Game> getGuessData() {
        return mGuessData;
    }
}
