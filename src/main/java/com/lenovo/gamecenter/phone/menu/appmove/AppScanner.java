/*
 * Builds the list of apps shown on one storage tab. loadInstalledApps first reads the package
 * names stored in the Installed content table, deleting rows and DataCache entries for packages
 * that are no longer installed. It then walks the packages reported by the PackageManager and
 * keeps only those named in that table. Each kept package becomes an AppItem with its label, icon
 * and APK size, and is filtered by the location argument using InstallLocationChecker and
 * isNotSystemApp. The method is synchronized on the class, so concurrent loads for the two tabs
 * run one after the other.
 */
package com.lenovo.gamecenter.phone.menu.appmove;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.util.Log;

import com.lenovo.gamecenter.platform.database.DataCache;
import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.model.Installed;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppScanner {

    /**
     * Returns the first launcher activity declared by the package, or null when it has none; it is
     * used only as an icon fallback.
     */
    private static ResolveInfo queryLauncherActivity(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        Intent launch = new Intent(Intent.ACTION_MAIN, null);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        launch.setPackage(pkgName);
        List<ResolveInfo> list = pm.queryIntentActivities(launch, 0);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Reads the activity's icon resource straight from the package's resources. It returns null
     * when the package or the resource can't be found, when the icon id is 0, or when decoding
     * runs out of memory.
     */
    private static Drawable loadFullResIcon(ResolveInfo info, PackageManager pm) {
        Drawable dr = null;
        final String packageName = info.activityInfo.applicationInfo.packageName;
        Resources resources = null;
        try {
            resources = pm.getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (resources != null) {
            int iconId = info.activityInfo.getIconResource();
            if (iconId != 0) {
                try {
                    dr = resources.getDrawable(iconId);
                } catch (android.content.res.Resources.NotFoundException e) {
                    Log.i("gw", " getFullResIcon Resources.NotFoundException iconId=" + iconId);
                } catch (OutOfMemoryError e) {

                }
            }
        }
        return dr;
    }

    public synchronized static List<AppItem> loadInstalledApps(Context context, 
    	PackageManager packageManager, 
    	int location) {
    	
    	final ArrayList<String> views = new ArrayList<String>();
		final ContentResolver cr = context.getContentResolver();
		// A null cursor skips the pruning and leaves the name list empty, so the method then
		// returns an empty list.
		Cursor c = cr.query(Tables.Installed.CONTENT_URI, Tables.Installed.COLUMNS, null, null, null);
		if(c != null) {
			while(c.moveToNext()) {
				Installed installed = Installed.createFromCursor(c, context);
				if (AppUtil.isPackageInstall(context, installed.mPackageName)) {
					views.add(installed.mPackageName);
				}else{
					// Stale rows are removed while the cursor is still open, so the table and the
					// cache drop packages that were uninstalled after they were recorded.
					cr.delete(Tables.Installed.CONTENT_URI, "it_package_name=?", new String[]{installed.mPackageName});
					DataCache.getInstance(context).removeInstalled(installed.mPackageName);
				}
			}
			c.close();
		}

        List<AppItem> itemList = new ArrayList<AppItem>();
        InstallLocationChecker mLocationChecker = new InstallLocationChecker();
        // Reads the system default install location once, before any getMoveTarget call, because
        // getMoveTarget consults it for apps with an unspecified location.
        mLocationChecker.refreshInstallLocation();
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);

        for (PackageInfo packageInfo : packages) {
			if (views.contains(packageInfo.packageName)) {
				// Size is the length of the APK at sourceDir; a path that doesn't exist gives 0.
				File oldfile = new File(packageInfo.applicationInfo.sourceDir);
				Drawable icon = null;
				// An OutOfMemoryError while loading the icon is only printed, and the item is
				// still added with a null icon.
				try {
					icon = packageInfo.applicationInfo.loadIcon(packageManager);
					if (icon == null) {
						ResolveInfo resolveInfo = queryLauncherActivity(context,
								packageInfo.packageName);
						if (resolveInfo != null) {
							icon = loadFullResIcon(resolveInfo, packageManager);
						}
					}
				} catch (OutOfMemoryError error) {
					error.printStackTrace();
				}
				AppItem item = new AppItem(
						packageInfo.applicationInfo.loadLabel(packageManager)
								.toString(), packageInfo.applicationInfo,
						Formatter.formatFileSize(context, oldfile.length()),
						oldfile.length(), icon);
	        	
	            // Location 1 keeps non-system apps that are on the phone or cannot move. Location
	            // 2 keeps non-system apps on the SD card. Any other value adds nothing.
	            switch (location) {
	            case 1:
	            	if (isNotSystemApp(item.appInfo)) {
	                    if (mLocationChecker.getMoveTarget(item.appInfo) == InstallLocationChecker.PHONE) {
	                        itemList.add(item);
	                    }else if (mLocationChecker.getMoveTarget(item.appInfo) == InstallLocationChecker.CANNOT) {
							itemList.add(item);
						}
	            	}
	                break;
	            case 2:
	            	if (isNotSystemApp(item.appInfo)) {
	                	if (mLocationChecker.getMoveTarget(item.appInfo) == InstallLocationChecker.SD) {
	                		itemList.add(item);
	                	}
	            	}
					break;
	            }
			}
		}
        return itemList;
    }

    /**
     * True for updated system apps and for apps without the system flag. For example, flags with
     * FLAG_SYSTEM set and FLAG_UPDATED_SYSTEM_APP clear give false.
     */
    public static boolean isNotSystemApp(ApplicationInfo appInfo) {
        return (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 ||
        		(appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }
}
