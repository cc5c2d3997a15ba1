package com.lenovo.gamecenter.platform.model;

import android.database.Cursor;

/**
 * One row of the download table. mStatus: 0 waiting, 1 downloading, 2 paused, 21 paused by the
 * system (with a reason), 3 downloaded, then the install steps.
 */
public class Download implements Cloneable {

    public String mPackageName;
    public int mVersionCode;
    public int mStatus;
    public int mPercentage;
    public long mSpeed;
    public long mOffset;
    public String mApkFileName;

    /** Filled by the screens: whether the package is on the device, and its installed row. */
    public boolean mIsInstalled;
    public Installed mInstalled;

    public int getStatus() {
        return mStatus;
    }

    /** A copy of this row, which a screen may change without changing the cache's. */
    public Download copy() {
        try {
            return (Download) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public static Download createFromCursor(Cursor cursor) {
        Download download = new Download();
        download.mPackageName = cursor.getString(cursor.getColumnIndexOrThrow("dl_package_name"));
        download.mVersionCode = cursor.getInt(cursor.getColumnIndexOrThrow("dl_version_code"));
        download.mStatus = cursor.getInt(cursor.getColumnIndexOrThrow("dl_status"));
        download.mPercentage = cursor.getInt(cursor.getColumnIndexOrThrow("dl_percentage"));
        download.mSpeed = cursor.getLong(cursor.getColumnIndexOrThrow("dl_speed"));
        download.mOffset = cursor.getLong(cursor.getColumnIndexOrThrow("dl_offset"));
        download.mApkFileName = cursor.getString(cursor.getColumnIndexOrThrow("dl_apk_file_name"));
        return download;
    }
}
