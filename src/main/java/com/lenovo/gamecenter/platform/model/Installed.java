package com.lenovo.gamecenter.platform.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.File;
import java.util.List;

/**
 * A game installed on the device: one row of the installed table, with the package's
 * PackageInfo and the upgrade the server offers (mUpgradable 1: a new version mNewVersionCode;
 * mIsSmart 1: as a patch of mPatchSize bytes, else the whole mNewAppSize bytes). The server's
 * upgrade answer (Installeds) gives these under the JSON names below.
 */
public class Installed {

    @JSONField(name = "packageName")
    public String mPackageName;
    public PackageInfo mPkgInfo;
    public int mUpgradable;
    @JSONField(name = "versioncode")
    public int mNewVersionCode;
    @JSONField(name = "isSmart")
    public int mIsSmart;
    @JSONField(name = "patchSize")
    public long mPatchSize;
    public String mPatchSizeString;
    @JSONField(name = "size")
    public long mNewAppSize;
    public String mNewAppSizeString;
    @JSONField(name = "lmd5")
    public String mLmd5;
    @JSONField(name = "tmd5")
    public String mTmd5;
    public int mGameType;

    /** Filled by the screens: the package's download, if any, and its launcher icon and name. */
    public boolean mIsDownload;
    public Download mDownload;
    public Drawable micon;
    public String mAppname;

    public Installed() {
    }

    public Installed(String packageName, PackageInfo pkgInfo) {
        mPackageName = packageName;
        mPkgInfo = pkgInfo;
    }

    public static Installed createFromCursor(Cursor cursor, Context context) {
        Installed installed = new Installed();
        installed.mPackageName = cursor.getString(cursor.getColumnIndexOrThrow("it_package_name"));
        installed.mUpgradable = cursor.getInt(cursor.getColumnIndexOrThrow("it_upgradable"));
        installed.mNewVersionCode = cursor.getInt(cursor.getColumnIndexOrThrow("it_new_version_code"));
        installed.mIsSmart = cursor.getInt(cursor.getColumnIndexOrThrow("it_is_smart"));
        installed.mPatchSize = cursor.getLong(cursor.getColumnIndexOrThrow("it_patch_size"));
        installed.mNewAppSize = cursor.getLong(cursor.getColumnIndexOrThrow("it_new_app_size"));
        installed.mLmd5 = cursor.getString(cursor.getColumnIndexOrThrow("it_lmd5"));
        installed.mTmd5 = cursor.getString(cursor.getColumnIndexOrThrow("it_tmd5"));
        installed.mGameType = cursor.getInt(cursor.getColumnIndexOrThrow("it_game_type"));
        installed.mPatchSizeString = Formatter.formatFileSize(context, installed.mPatchSize);
        installed.mNewAppSizeString = Formatter.formatFileSize(context, installed.mNewAppSize);
        try {
            installed.mPkgInfo = context.getPackageManager().getPackageInfo(installed.mPackageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // no longer on the device: the callers check AppUtil.isPackageInstall first
        }
        return installed;
    }

    private ResolveInfo resolveLauncher(PackageManager pm) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(mPackageName);
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        return (infos == null || infos.isEmpty()) ? null : infos.get(0);
    }

    /** The icon of the package's launcher activity, else the application's icon. */
    public Drawable getAppIconByResloveInfo(PackageManager pm) {
        ResolveInfo info = resolveLauncher(pm);
        if (info != null) {
            return info.loadIcon(pm);
        }
        return mPkgInfo == null ? null : mPkgInfo.applicationInfo.loadIcon(pm);
    }

    /** The label of the package's launcher activity, else the application's label. */
    public String getAppNameByResloveInfo(PackageManager pm) {
        ResolveInfo info = resolveLauncher(pm);
        if (info != null) {
            return info.loadLabel(pm).toString();
        }
        return getAppName(pm);
    }

    public String getAppName(PackageManager pm) {
        if (mPkgInfo == null) {
            return mPackageName;
        }
        return mPkgInfo.applicationInfo.loadLabel(pm).toString();
    }

    /** Size in bytes of the installed apk. */
    public long getAppSize() {
        if (mPkgInfo == null || mPkgInfo.applicationInfo.sourceDir == null) {
            return 0;
        }
        return new File(mPkgInfo.applicationInfo.sourceDir).length();
    }
}
