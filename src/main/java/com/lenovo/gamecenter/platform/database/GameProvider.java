/*
 * Maps each content URI under Tables.AUTHORITY to one table by the position of its name in TABLES,
 * and runs queries and changes on the shared DatabaseHelper. Query cursors watch their URI, and
 * each successful insert, or any update or delete that touched rows, calls notifyChange on that
 * same URI, which is how DataCache's observers learn to reload.
 */
package com.lenovo.gamecenter.platform.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Serves the tables of {@link Tables} to the app's screens, loaders and services, and tells the
 * observers of a table's URI when it changes.
 */
public class GameProvider extends ContentProvider {

    /**
     * A table's index here is its UriMatcher code, so table() works only because onCreate
     * registers every entry under its own position.
     */
    private static final String[] TABLES = { Tables.Game.TABLE, Tables.GameCard.TABLE,
            Tables.Installed.TABLE, Tables.Download.TABLE, Tables.Tag.TABLE,
            Tables.Accelerate.TABLE };

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    private DatabaseHelper helper;

    @Override
    public boolean onCreate() {
        for (int i = 0; i < TABLES.length; i++) {
            matcher.addURI(Tables.AUTHORITY, TABLES[i], i);
        }
        helper = new DatabaseHelper(getContext());
        return true;
    }

    private String table(Uri uri) {
        int match = matcher.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return TABLES[match];
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String table = table(uri);
        Cursor cursor = helper.getReadableDatabase().query(table, projection, selection,
                selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd." + Tables.AUTHORITY + "." + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        long id = helper.getWritableDatabase().insert(table, null, values);
        // SQLiteDatabase.insert returns -1 on failure, for example a second installed row for the
        // same package; nothing is notified in that case.
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        int count = helper.getWritableDatabase().delete(table, selection, selectionArgs);
        // Observers hear only of deletes that removed rows; a null selection removes every row of
        // the table.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = db.update(table, values, selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
