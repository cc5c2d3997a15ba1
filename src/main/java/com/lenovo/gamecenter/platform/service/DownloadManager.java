package com.lenovo.gamecenter.platform.service;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.lenovo.gamecenter.platform.Constants;

import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.download.MagicDownloadHelper;
import com.lenovo.gamecenter.platform.download.MagicDownloadService;
import com.lenovo.gamecenter.platform.download.MagicGameInfo;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;
import com.lenovo.gamecenter.platform.service.impl.MessageService;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The app's downloads. Each task has one row in the download table (Tables.Download), which the
 * screens watch: status 1 while its address or bytes are fetched, 2 paused, 21 stopped by a failure
 * (dl_reason: 1 no address, 2 network error, 1006 too little space), 3 downloaded. The work itself
 * is done by the download engine (MagicDownloadService), which reports back here. A finished
 * package is handed to the installer, except for background (magic) downloads.
 * <p>
 * Each change is also sent to the screens through MessageService, with key_package_name: 154 added,
 * 156 going, 157 paused, 158 resumed, 159 downloaded, 160 stopped by a failure, 161 deleted.
 */
public class DownloadManager implements MagicDownloadService.MagicDownloadManagerInterface {

	private static final String SELECTION = "dl_package_name=?";

	static final int MSG_DOWNLOAD_ADD = 154;
	static final int MSG_DOWNLOAD_GOING = 156;
	static final int MSG_DOWNLOAD_PAUSED = 157;
	static final int MSG_DOWNLOAD_RESUMED = 158;
	static final int MSG_DOWNLOAD_COMPLETED = 159;
	static final int MSG_DOWNLOAD_FAILED = 160;
	static final int MSG_DOWNLOAD_DELETED = 161;

	private static DownloadManager sInstance;

	private final Context mContext;
	private final MagicDownloadService mService;
	/** What each task of this run was started with, so that resume can ask for it again. */
	private final Map<String, MagicGameInfo> mTasks = new HashMap<String, MagicGameInfo>();
	/** Tasks started anew, whose file must not keep bytes of an earlier run. */
	private final Set<String> mFresh = new HashSet<String>();

	private DownloadManager(Context context) {
		mContext = context.getApplicationContext();
		mService = new MagicDownloadService(mContext, this);
	}

	public static synchronized DownloadManager getInstance(Context context) {
		if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
			sInstance = new DownloadManager(context);
		}
		return sInstance;
	}

	public void addTask(String packageName, String gameName, int versionCode, int isSmart, String lmd5,
			String tmd5, int type) {
		addTask(packageName, gameName, versionCode, isSmart, lmd5, tmd5, type, 0, null, 0, 2, false, null,
				null);
	}

	public void addTask(String packageName, String gameName, int versionCode, int isSmart, String lmd5,
			String tmd5, int type, int isMagic, String source, int position, int netFlag) {
		addTask(packageName, gameName, versionCode, isSmart, lmd5, tmd5, type, isMagic, source, position,
				netFlag, false, null, null);
	}

	public boolean addTask(String packageName, String gameName, int versionCode, int isSmart, String lmd5,
			String tmd5, int type, int isMagic, String source, int position, boolean isUpdate,
			String versionName, String iconAddr) {
		return addTask(packageName, gameName, versionCode, isSmart, lmd5, tmd5, type, isMagic, source,
				position, 2, isUpdate, versionName, iconAddr);
	}

	/**
	 * Starts a new download of the game, replacing an earlier task of the same package. Refused,
	 * with the offline prompt, when there is no network, and while the package is already being
	 * fetched.
	 *
	 * @param netFlag 1 when the user agreed to download over the mobile network, else 2
	 */
	public boolean addTask(String packageName, String gameName, int versionCode, int isSmart, String lmd5,
			String tmd5, int type, int isMagic, String source, int position, int netFlag, boolean isUpdate,
			String versionName, String iconAddr) {
		if (!NetworkUtil.checkNetwork(mContext)) {
			showPrompt("com.lenovo.gamecenter.phone.action.DIALOGNETWORKACTIVITY");
			return false;
		}
		if (mService.isRunning(packageName)) {
			return false;
		}
		MagicGameInfo info = new MagicGameInfo();
		info.mPackageName = packageName;
		info.mGameName = gameName;
		info.mVersionCode = versionCode;
		info.mIsSmart = isSmart;
		info.mLmd5 = lmd5;
		info.mTmd5 = tmd5;
		info.mType = type;
		info.mIsMagic = isMagic;
		info.mNetWorkFlags = netFlag;
		info.mIsUpdate = isUpdate ? 1 : 0;
		info.mVersionName = versionName;
		info.mIconAddr = iconAddr;
		synchronized (mTasks) {
			mTasks.put(packageName, info);
		}

		ContentResolver resolver = mContext.getContentResolver();
		removeFile(queryFileName(packageName));
		resolver.delete(Tables.Download.CONTENT_URI, SELECTION, new String[] { packageName });
		keepNameAndIcon(packageName, gameName, iconAddr);
		ContentValues values = new ContentValues();
		values.put("dl_package_name", packageName);
		values.put("dl_version_code", versionCode);
		values.put("dl_status", 1);
		values.put("dl_reason", 0);
		values.put("dl_type", type);
		values.put("dl_percentage", 0);
		values.put("dl_speed", 0);
		values.put("dl_offset", 0);
		values.put("dl_file_size", 0);
		values.put("dl_magic_download", isMagic);
		values.put("dl_start_time", AppUtil.getCurrentMills());
		resolver.insert(Tables.Download.CONTENT_URI, values);

		synchronized (mFresh) {
			mFresh.add(packageName);
		}
		MessageService.sendMessage(MSG_DOWNLOAD_ADD, packageName);
		start(info, false);
		return true;
	}

	/**
	 * Stops a running or waiting task and keeps what it has fetched.
	 */
	public void pauseTask(String packageName, int versionCode) {
		mService.stopTask(packageName);
		ContentValues values = new ContentValues();
		values.put("dl_status", 2);
		values.put("dl_speed", 0);
		if (mContext.getContentResolver().update(Tables.Download.CONTENT_URI, values,
				SELECTION + " AND dl_status IN (0,1)", new String[] { packageName }) > 0) {
			MessageService.sendMessage(MSG_DOWNLOAD_PAUSED, packageName);
		}
	}

	/**
	 * Goes on with a paused or failed task from where it stopped.
	 */
	public void resumeTask(String packageName, int versionCode, int netFlag) {
		if (!NetworkUtil.checkNetwork(mContext)) {
			showPrompt("com.lenovo.gamecenter.phone.action.DIALOGNETWORKACTIVITY");
			return;
		}
		if (mService.isRunning(packageName)) {
			return;
		}
		MagicGameInfo info;
		synchronized (mTasks) {
			info = mTasks.get(packageName);
		}
		if (info == null) {
			Cursor cursor = mContext.getContentResolver().query(Tables.Download.CONTENT_URI,
					new String[] { "dl_type", "dl_magic_download" }, SELECTION, new String[] { packageName },
					null);
			if (cursor == null) {
				return;
			}
			try {
				if (!cursor.moveToFirst()) {
					return;
				}
				info = new MagicGameInfo();
				info.mPackageName = packageName;
				info.mVersionCode = versionCode;
				info.mType = cursor.getInt(0);
				info.mIsMagic = cursor.getInt(1);
			} finally {
				cursor.close();
			}
			synchronized (mTasks) {
				mTasks.put(packageName, info);
			}
		}
		info.mNetWorkFlags = netFlag;
		ContentValues values = new ContentValues();
		values.put("dl_status", 1);
		values.put("dl_reason", 0);
		mContext.getContentResolver().update(Tables.Download.CONTENT_URI, values, SELECTION,
				new String[] { packageName });
		MessageService.sendMessage(MSG_DOWNLOAD_RESUMED, packageName);
		start(info, true);
	}

	/**
	 * Stops the task and removes its row and its file.
	 */
	public void deleteTask(String packageName, int versionCode) {
		mService.stopTask(packageName);
		removeFile(queryFileName(packageName));
		mContext.getContentResolver().delete(Tables.Download.CONTENT_URI, SELECTION,
				new String[] { packageName });
		synchronized (mTasks) {
			mTasks.remove(packageName);
		}
		MessageService.sendMessage(MSG_DOWNLOAD_DELETED, packageName);
	}

	/**
	 * Hands a downloaded package to the installer.
	 */
	public void installTask(String packageName, int versionCode) {
		String fileName = queryFileName(packageName);
		if (fileName != null) {
			AppUtil.installApk(mContext, new File(fileName));
		}
	}

	public boolean hasTask() {
		Cursor cursor = mContext.getContentResolver().query(Tables.Download.CONTENT_URI,
				new String[] { "dl_package_name" }, "dl_status IN (0,1)", null, null);
		if (cursor == null) {
			return false;
		}
		try {
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Stops every running task (the app is leaving); they stay paused.
	 */
	public void shutDown() {
		Cursor cursor = mContext.getContentResolver().query(Tables.Download.CONTENT_URI,
				new String[] { "dl_package_name", "dl_version_code" }, "dl_status IN (0,1)", null, null);
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				pauseTask(cursor.getString(0), cursor.getInt(1));
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * Magic download was switched on: when it is enabled and its conditions hold (Wi-Fi that is not
	 * a hotspot, space, battery), new games are looked for in the background.
	 */
	public void handleOpenMagicDownload() {
		if (MagicDownloadHelper.isMagicDownloadEnabled(mContext)
				&& MagicDownloadHelper.isMagicDownloadAvailable(mContext)) {
			mService.fetchNewGames();
		}
	}

	/**
	 * Queues a new game as a background download unless it is installed or already has a task.
	 */
	@Override
	public boolean handleNewGame(GameItem game) {
		if (AppUtil.isPackageInstall(mContext, game.getPackageName())) {
			return false;
		}
		Cursor cursor = mContext.getContentResolver().query(Tables.Download.CONTENT_URI,
				new String[] { "dl_package_name" }, SELECTION, new String[] { game.getPackageName() }, null);
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					return false;
				}
			} finally {
				cursor.close();
			}
		}
		return addTask(game.getPackageName(), game.getName(), game.mVersionCode, 0, "", "", 1, 1, "magic", 0, 2,
				false, game.mVersion, game.getIconAddr());
	}

	@Override
	public int getMagicTaskCount() {
		Cursor cursor = mContext.getContentResolver().query(Tables.Download.CONTENT_URI,
				new String[] { "dl_package_name" }, "dl_magic_download=1", null, null);
		if (cursor == null) {
			return 0;
		}
		try {
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}

	private void start(MagicGameInfo info, boolean updateOnly) {
		mService.startTask(info.mPackageName, info.mGameName, info.mVersionCode, info.mType, info.mLmd5,
				info.mTmd5, info.mIsSmart, info.mIsMagic, info.mNetWorkFlags, info.mIsUpdate, updateOnly);
	}

	/**
	 * The download folder of the chosen storage (pref key_download_location): 0 the phone, 1 the
	 * SD card, 2 the app's folder on the removable card; the phone when the chosen card is missing.
	 */
	private File downloadDirectory() {
		int location = AppUtil.getDefaultSharedPreferences(mContext).getInt("key_download_location", 0);
		File dir = location == 1 ? AppUtil.getSdcardDownloadPath(mContext)
				: location == 2 && AppUtil.isExtaSdcardExist(mContext) ? new File(AppUtil.getExtraSdcardFile(mContext),
						"Android/data/" + mContext.getPackageName() + "/" + Constants.Path.GAME_WORLD + "/download")
				: null;
		return dir == null ? AppUtil.getPoneDownloadPath(mContext) : dir;
	}

	private void showPrompt(String action) {
		Intent intent = new Intent(action);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setPackage(mContext.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	private String queryFileName(String packageName) {
		Cursor cursor = mContext.getContentResolver().query(Tables.Download.CONTENT_URI,
				new String[] { "dl_apk_file_name" }, SELECTION, new String[] { packageName }, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * The download lists read a game's name and icon from the game table; a game whose page was
	 * never opened gets a row there with the two its caller gave.
	 */
	private void keepNameAndIcon(String packageName, String gameName, String iconAddr) {
		ContentResolver resolver = mContext.getContentResolver();
		Cursor cursor = resolver.query(Tables.Game.CONTENT_URI, new String[] { "_id" }, "gm_package_name=?",
				new String[] { packageName }, null);
		if (cursor == null) {
			return;
		}
		if (cursor.getCount() == 0) {
			ContentValues values = new ContentValues();
			values.put("gm_package_name", packageName);
			values.put("gm_game_name", gameName);
			values.put("gm_icon_addr", iconAddr);
			resolver.insert(Tables.Game.CONTENT_URI, values);
		}
		cursor.close();
	}

	private static void removeFile(String fileName) {
		if (fileName != null) {
			new File(fileName).delete();
		}
	}

	private void updateRow(String packageName, ContentValues values) {
		mContext.getContentResolver().update(Tables.Download.CONTENT_URI, values, SELECTION,
				new String[] { packageName });
	}

	private void stopWithReason(MagicGameInfo info, int reason) {
		mService.stopTask(info.mPackageName);
		ContentValues values = new ContentValues();
		values.put("dl_status", 21);
		values.put("dl_reason", reason);
		values.put("dl_speed", 0);
		updateRow(info.mPackageName, values);
		MessageService.sendMessage(MSG_DOWNLOAD_FAILED, info.mPackageName);
	}

	@Override
	public void handleUpdateGetAddressFail(MagicGameInfo info, String reason) {
		stopWithReason(info, "No_Network".equals(reason) ? 2 : 1);
	}

	@Override
	public void handleTrackGetAddressFail(MagicGameInfo info, String reason) {
		AnalyticsTracker.getInstance().trackEvent("Download", "GetAddressFail", reason,
				(int) AppUtil.getCurrentMills());
	}

	/**
	 * The address answer is in. A new task (not updateOnly) starts from an empty file. A task whose
	 * remaining bytes do not fit on its storage stops with reason 1006 and the storage prompt.
	 */
	@Override
	public void handleUpdateApkData(MagicGameInfo info, boolean updateOnly) {
		synchronized (mTasks) {
			MagicGameInfo task = mTasks.get(info.mPackageName);
			if (task != null) {
				task.mGameName = info.mGameName;
				task.mIconAddr = info.mIconAddr;
			}
		}
		ContentValues values = new ContentValues();
		values.put("dl_file_size", info.mFileSize);
		long offset = 0;
		if (!updateOnly) {
			values.put("dl_offset", 0);
		} else {
			Cursor cursor = mContext.getContentResolver().query(Tables.Download.CONTENT_URI,
					new String[] { "dl_offset" }, SELECTION, new String[] { info.mPackageName }, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					offset = cursor.getLong(0);
				}
				cursor.close();
			}
		}
		updateRow(info.mPackageName, values);
		if (!AppUtil.isCanDownload(mContext, info.mFileSize - offset)) {
			stopWithReason(info, 1006);
		}
	}

	/**
	 * The file goes to the chosen storage (pref key_download_location: 0 the phone, else the SD
	 * card) and is recorded in the row. A new task starts from an empty file.
	 */
	@Override
	public File getDownloadFile(MagicGameInfo info, String saveFileName) {
		File file = new File(downloadDirectory(), saveFileName);
		synchronized (mFresh) {
			if (mFresh.remove(info.mPackageName)) {
				file.delete();
			}
		}
		ContentValues values = new ContentValues();
		values.put("dl_apk_file_name", file.getAbsolutePath());
		updateRow(info.mPackageName, values);
		return file;
	}

	@Override
	public void handleDownloadProgress(MagicGameInfo info, long offset, long total, long speed) {
		ContentValues values = new ContentValues();
		values.put("dl_offset", offset);
		values.put("dl_file_size", total);
		values.put("dl_percentage", total > 0 ? (int) (offset * 100 / total) : 0);
		values.put("dl_speed", speed);
		updateRow(info.mPackageName, values);
		MessageService.sendMessage(MSG_DOWNLOAD_GOING, info.mPackageName);
	}

	/**
	 * The bytes are all there. A package fetched as .lca is the installable package, under its
	 * .apk name. The row turns to 3 and, unless the download ran in the background, the installer
	 * is offered the package.
	 */
	@Override
	public void handleDownloadCompleted(MagicGameInfo info, File file) {
		File apk = file;
		if (file.getName().endsWith(".lca")) {
			apk = new File(file.getParentFile(), file.getName().replace(".lca", ".apk"));
			file.renameTo(apk);
		}
		ContentValues values = new ContentValues();
		values.put("dl_status", 3);
		values.put("dl_reason", 0);
		values.put("dl_percentage", 100);
		values.put("dl_speed", 0);
		values.put("dl_offset", apk.length());
		values.put("dl_apk_file_name", apk.getAbsolutePath());
		updateRow(info.mPackageName, values);
		MessageService.sendMessage(MSG_DOWNLOAD_COMPLETED, info.mPackageName);
		if (info.mIsMagic == 0 && info.mType != 10) {
			AppUtil.installApk(mContext, apk);
		}
	}

	@Override
	public void handleDownloadFailed(MagicGameInfo info, String reason) {
		stopWithReason(info, 2);
	}
}
