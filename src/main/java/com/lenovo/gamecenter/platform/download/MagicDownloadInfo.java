package com.lenovo.gamecenter.platform.download;

import android.database.Cursor;

/**
 * One row of the download table as the download lists show it: state and failure reason,
 * progress, size, speed and, for large games (type 10), the unpacking progress.
 */
public class MagicDownloadInfo {
	public String mPackageName;
	public int mVersionCode;
	public int mStatus;
	public int mType;
	public int mReason;
	public long mOffset;
	public long mFileSize;
	public long mUnzipOffset;
	public long mUnzipSize;
	public int mPercentage;
	public long mSpeed;

	/**
	 * The row the cursor stands on; the cursor must hold the download table's columns.
	 */
	public static MagicDownloadInfo createFromCursor(Cursor cursor) {
		MagicDownloadInfo info = new MagicDownloadInfo();
		info.mPackageName = cursor.getString(cursor.getColumnIndexOrThrow("dl_package_name"));
		info.mVersionCode = cursor.getInt(cursor.getColumnIndexOrThrow("dl_version_code"));
		info.mStatus = cursor.getInt(cursor.getColumnIndexOrThrow("dl_status"));
		info.mType = cursor.getInt(cursor.getColumnIndexOrThrow("dl_type"));
		info.mReason = cursor.getInt(cursor.getColumnIndexOrThrow("dl_reason"));
		info.mOffset = cursor.getLong(cursor.getColumnIndexOrThrow("dl_offset"));
		info.mFileSize = cursor.getLong(cursor.getColumnIndexOrThrow("dl_file_size"));
		info.mUnzipOffset = cursor.getLong(cursor.getColumnIndexOrThrow("dl_unzip_offset"));
		info.mUnzipSize = cursor.getLong(cursor.getColumnIndexOrThrow("dl_unzip_size"));
		info.mPercentage = cursor.getInt(cursor.getColumnIndexOrThrow("dl_percentage"));
		info.mSpeed = cursor.getLong(cursor.getColumnIndexOrThrow("dl_speed"));
		return info;
	}
}
