package com.lenovo.gamecenter.platform.download;

import android.content.Context;
import android.content.Intent;

import com.lenovo.gamecenter.platform.api.ApiConstants;
import com.lenovo.gamecenter.platform.parsejson.BaseUtils;
import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;
import com.lenovo.gamecenter.platform.parsejson.model.CategoryItem;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The download engine. A task first asks the game-center store for its download address
 * (AddressFetchTask, on the AsyncTask executor), then, if it is still wanted, fetches the bytes on
 * a thread of its own, appending to what an earlier run left in the file. Everything it learns goes
 * to the manager through MagicDownloadManagerInterface.
 */
public class MagicDownloadService {

	/**
	 * What the engine reports to the download manager.
	 */
	public interface MagicDownloadManagerInterface {
		/** The address could not be had; the task stops. */
		void handleUpdateGetAddressFail(MagicGameInfo info, String reason);

		/** One address attempt failed and is retried; for the statistics only. */
		void handleTrackGetAddressFail(MagicGameInfo info, String reason);

		/** The address answer (url, size, md5, version name, icon) is in. */
		void handleUpdateApkData(MagicGameInfo info, boolean updateOnly);

		/** The file the task's bytes go to, under the name the address answer gave. */
		File getDownloadFile(MagicGameInfo info, String saveFileName);

		void handleDownloadProgress(MagicGameInfo info, long offset, long total, long speed);

		void handleDownloadCompleted(MagicGameInfo info, File file);

		void handleDownloadFailed(MagicGameInfo info, String reason);

		/** A new game for the background download; true when it was queued. */
		boolean handleNewGame(GameItem game);

		/** How many background downloads there are. */
		int getMagicTaskCount();
	}

	/**
	 * The tasks waiting for their address. A task paused or deleted meanwhile is dropped here, so
	 * its address answer starts no download.
	 */
	static final class AddressWaitList {
		private final Map<String, Integer> mStatus = new HashMap<String, Integer>();

		synchronized void put(String packageName) {
			mStatus.put(packageName, 1);
		}

		/** 1 while the task still waits for its address, else 0. */
		synchronized int getStatus(String packageName) {
			Integer status = mStatus.get(packageName);
			return status == null ? 0 : status;
		}

		synchronized void delete(String packageName) {
			mStatus.remove(packageName);
		}
	}

	final Context mContext;
	final MagicDownloadLogWrite mLogWrite = new MagicDownloadLogWrite("MagicDownloadService");
	final MagicDownloadManagerInterface mMagicDownloadManagerInterface;
	final AddressWaitList mDownloadApkDb = new AddressWaitList();
	private final Map<String, ByteFetcher> mFetchers = new HashMap<String, ByteFetcher>();

	public MagicDownloadService(Context context, MagicDownloadManagerInterface managerInterface) {
		mContext = context.getApplicationContext();
		mMagicDownloadManagerInterface = managerInterface;
	}

	/**
	 * Starts a task: fetches its address, then its bytes.
	 *
	 * @param updateOnly true when the task resumes: the address answer only refreshes its data
	 */
	public void startTask(String packageName, String gameName, int versionCode, int type, String lmd5,
			String tmd5, int isSmart, int isMagic, int netFlag, int isUpdate, boolean updateOnly) {
		mLogWrite.write("MagicDownloadService", "startTask " + packageName + " vc=" + versionCode);
		mDownloadApkDb.put(packageName);
		new AddressFetchTask(this, updateOnly).execute(packageName, gameName,
				String.valueOf(versionCode), String.valueOf(type), lmd5, tmd5, String.valueOf(isSmart),
				String.valueOf(isMagic), String.valueOf(netFlag), String.valueOf(isUpdate));
	}

	/**
	 * Stops a task wherever it is; the bytes written so far stay in its file.
	 */
	public void stopTask(String packageName) {
		mDownloadApkDb.delete(packageName);
		ByteFetcher fetcher;
		synchronized (mFetchers) {
			fetcher = mFetchers.remove(packageName);
		}
		if (fetcher != null) {
			fetcher.cancelled = true;
		}
	}

	/** True while the task waits for its address or fetches its bytes. */
	public boolean isRunning(String packageName) {
		synchronized (mFetchers) {
			if (mFetchers.containsKey(packageName)) {
				return true;
			}
		}
		return mDownloadApkDb.getStatus(packageName) == 1;
	}

	public boolean hasRunningTask() {
		synchronized (mFetchers) {
			return !mFetchers.isEmpty();
		}
	}

	/**
	 * Starts fetching the bytes, unless the manager stopped the task on its address answer.
	 */
	/**
	 * Looks for new games in the background: asks the server for its newest games and hands the
	 * first ones the manager takes (at most MagicDownloadHelper.MAX_ITEM_NUMBER) to it. The magic
	 * download screen hears the start and the end (with the count of background downloads).
	 */
	public void fetchNewGames() {
		new Thread("magic-new-games") {
			@Override
			public void run() {
				Intent start = new Intent(MagicDownloadHelper.INTENT_MAGICDOWNLOAD_GET_NEW_GAMES_START);
				start.setPackage(mContext.getPackageName());
				mContext.sendBroadcast(start);
				String url = ApiConstants.getApiConfig(91).getUri().toString() + "?s=0&t=20";
				String[] answer = AppUtil.getData(url, null, 30000);
				mLogWrite.write("MagicDownloadService", "fetchNewGames code=" + answer[0]);
				int added = 0;
				if ("200".equals(answer[0])) {
					BaseInfo info = BaseUtils.parajsondata(mContext, 91, answer[1]);
					if (info instanceof CategoryItem && ((CategoryItem) info).getDatalist() != null) {
						for (GameItem game : ((CategoryItem) info).getDatalist()) {
							if (added >= MagicDownloadHelper.MAX_ITEM_NUMBER) {
								break;
							}
							if (mMagicDownloadManagerInterface.handleNewGame(game)) {
								added++;
							}
						}
					}
				}
				Intent completed = new Intent(MagicDownloadHelper.INTENT_MAGICDOWNLOAD_GET_NEW_GAMES_COMPLETED);
				completed.setPackage(mContext.getPackageName());
				completed.putExtra(MagicDownloadHelper.MAGICDOWNLOAD_TASK_COUNT,
						mMagicDownloadManagerInterface.getMagicTaskCount());
				mContext.sendBroadcast(completed);
			}
		}.start();
	}

	void downloadApk(MagicGameInfo info, String saveFileName) {
		if (mDownloadApkDb.getStatus(info.mPackageName) != 1) {
			return;
		}
		File file = mMagicDownloadManagerInterface.getDownloadFile(info, saveFileName);
		file.getParentFile().mkdirs();
		ByteFetcher fetcher = new ByteFetcher(info, file);
		synchronized (mFetchers) {
			mFetchers.put(info.mPackageName, fetcher);
		}
		fetcher.start();
	}

	private void finished(ByteFetcher fetcher) {
		synchronized (mFetchers) {
			if (mFetchers.get(fetcher.info.mPackageName) == fetcher) {
				mFetchers.remove(fetcher.info.mPackageName);
			}
		}
	}

	/**
	 * Fetches one task's bytes, asking the server for the rest of a partly written file.
	 */
	private final class ByteFetcher extends Thread {
		final MagicGameInfo info;
		final File file;
		volatile boolean cancelled;

		ByteFetcher(MagicGameInfo info, File file) {
			super("download-" + info.mPackageName);
			this.info = info;
			this.file = file;
		}

		@Override
		public void run() {
			HttpURLConnection connection = null;
			try {
				long offset = file.exists() ? file.length() : 0;
				connection = (HttpURLConnection) new URL(info.mUrl).openConnection();
				connection.setConnectTimeout(30000);
				connection.setReadTimeout(30000);
				if (offset > 0) {
					connection.setRequestProperty("Range", "bytes=" + offset + "-");
				}
				int code = connection.getResponseCode();
				mLogWrite.write("MagicDownloadService", "downloadApk " + info.mPackageName + " code=" + code
						+ " offset=" + offset);
				if (code == 416 && offset > 0 && offset >= info.mFileSize) {
					finished(this);
					mMagicDownloadManagerInterface.handleDownloadCompleted(info, file);
					return;
				}
				if (code != 200 && code != 206) {
					finished(this);
					mMagicDownloadManagerInterface.handleDownloadFailed(info, String.valueOf(code));
					return;
				}
				if (code == 200) {
					offset = 0;
				}
				long length = connection.getContentLength();
				long total = length >= 0 ? offset + length : info.mFileSize;
				RandomAccessFile out = new RandomAccessFile(file, "rw");
				InputStream in = connection.getInputStream();
				try {
					out.setLength(offset);
					out.seek(offset);
					byte[] buffer = new byte[8192];
					long lastTime = System.currentTimeMillis();
					long lastOffset = offset;
					int n;
					while (!cancelled && (n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						offset += n;
						long now = System.currentTimeMillis();
						if (now - lastTime >= 500) {
							long speed = (offset - lastOffset) * 1000 / (now - lastTime);
							mMagicDownloadManagerInterface.handleDownloadProgress(info, offset, total, speed);
							lastTime = now;
							lastOffset = offset;
						}
					}
				} finally {
					in.close();
					out.close();
				}
				mMagicDownloadManagerInterface.handleDownloadProgress(info, offset, total, 0);
				if (!cancelled) {
					finished(this);
					mMagicDownloadManagerInterface.handleDownloadCompleted(info, file);
				}
			} catch (IOException e) {
				mLogWrite.write("MagicDownloadService", "downloadApk " + info.mPackageName + " failed: " + e);
				finished(this);
				if (!cancelled) {
					mMagicDownloadManagerInterface.handleDownloadFailed(info, "Network_Error");
				}
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
	}
}
