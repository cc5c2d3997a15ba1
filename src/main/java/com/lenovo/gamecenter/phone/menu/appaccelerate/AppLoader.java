/*
 * Runs once on a worker thread and only appends to the activity's shared collections, never
 * clearing them. It takes the Installed table first and the Accelerate table second;
 * installedPackages links the two passes so a package is listed once, and addedPackages marks rows
 * from the second pass. The index is built last, then message 1 is sent.
 */
package com.lenovo.gamecenter.phone.menu.appaccelerate;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;

import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.model.Installed;
import com.lenovo.gamecenter.platform.utils.AppUtil;

/**
 * Builds the list off the main thread: the installed games (table Installed) still on the device,
 * then the apps the user added (table Accelerate), and tells the handler to redraw (message 1).
 */
class AppLoader extends Thread {
	final AppAccelerateActivity activity;

	AppLoader(AppAccelerateActivity activity, Context context) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AppAccelerateActivity a = activity;
		ContentResolver resolver = a.context.getContentResolver();
		Cursor cursor = resolver.query(Tables.Installed.CONTENT_URI, Tables.Installed.COLUMNS, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Installed installed = Installed.createFromCursor(cursor, a.context);
				// A row whose package has since been uninstalled is skipped.
				if (AppUtil.isPackageInstall(a.context, installed.mPackageName)) {
					installed.micon = installed.getAppIconByResloveInfo(a.packageManager);
					installed.mAppname = installed.getAppNameByResloveInfo(a.packageManager);
					a.acceleratedApps.add(installed);
					a.installedPackages.add(installed.mPackageName);
				}
			}
			cursor.close();
		}
		cursor = resolver.query(Tables.Accelerate.CONTENT_URI, new String[] { "acc_packagename" }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String pkg = cursor.getString(0);
				PackageInfo info = AppUtil.getPackageInfo(a.context, pkg);
				// A null PackageInfo means the package is gone; a package already taken in the
				// first pass is skipped.
				if (info != null && !a.installedPackages.contains(pkg)) {
					Installed added = new Installed(pkg, info);
					added.micon = added.getAppIconByResloveInfo(a.packageManager);
					added.mAppname = added.getAppNameByResloveInfo(a.packageManager);
					a.acceleratedApps.add(added);
					a.addedPackages.add(pkg);
				}
			}
			cursor.close();
		}
		// Positions follow insertion order: two games from the first pass and one added app map to
		// 0, 1 and 2.
		for (int i = 0; i < a.acceleratedApps.size(); i++) {
			a.indexByPackage.put(a.acceleratedApps.get(i).mPackageName, i);
		}
		a.handler.sendEmptyMessage(1);
	}
}
