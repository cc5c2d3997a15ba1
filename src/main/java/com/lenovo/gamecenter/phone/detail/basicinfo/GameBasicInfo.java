package com.lenovo.gamecenter.phone.detail.basicinfo;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lenovo.gamecenter.platform.database.DataCache;
import com.lenovo.gamecenter.platform.model.Download;
import com.lenovo.gamecenter.platform.model.Installed;

/**
 * The download and install state of the game in the detail header. After a button press the
 * header sets pending and writes the expected next status into downloadInfo, so the button shows
 * it at once; the next load from DataCache clears pending again.
 */
public class GameBasicInfo {

	public String packageName;
	public String gameName;
	public int versionCode;
	public Installed installed;
	public Download downloadInfo;
	public boolean isInstalled;
	public boolean isDownload;
	public boolean pending;

	/**
	 * Reads the installed and download state of the package from DataCache; downloadInfo is the
	 * page's own copy, so the status a button press writes into it leaves the cache as it is.
	 */
	public void load(Context context) {
		Installed cached = DataCache.getInstance(context).getInstalled(packageName);
		isInstalled = isInstalled(context, packageName);
		installed = cached == null ? new Installed() : cached;
		Download download = DataCache.getInstance(context).getDownload(packageName);
		isDownload = download != null;
		downloadInfo = download == null ? new Download() : download.copy();
		pending = false;
	}

	private static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 0 download, 1 downloading, 2 paused, 21 waiting, 3 downloaded, 5 installed (play), 6 upgrade,
	 * 7 smart upgrade; while pending, the status written by the last action.
	 */
	public int getStatus() {
		if (pending && downloadInfo != null) {
			return downloadInfo.mStatus;
		}
		if (isDownload && downloadInfo != null) {
			int status = downloadInfo.getStatus();
			if (status == 1 || status == 2 || status == 21) {
				return status;
			}
			if (status == 3 && !(isInstalled && (installed == null || installed.mUpgradable != 1))) {
				return 3;
			}
		}
		if (isInstalled) {
			if (installed != null && installed.mUpgradable == 1) {
				return installed.mIsSmart == 1 ? 7 : 6;
			}
			return 5;
		}
		return 0;
	}
}
