/*
 * Abstract base for self-upgrade strategies: subclasses implement the process steps and use these
 * shared helpers. The helpers pick a download directory, persist server upgrade data through
 * UpgradeUtil, choose between shell install and SUS.installApp, and turn the persisted data into a
 * DialogInfo for the listener. saveUpgradeInfo must run before showDialog, because showDialog
 * rebuilds the dialog only from the values saved there. downloadNewVersion marks the download as
 * DOWNLOADING, and saveLocalFilePath later marks it DWONLOADED, which downLoadFileCanUse checks.
 * Instance state (mModel, the listener, the handler and the callback) is set by subclasses or
 * callers before these helpers run.
 */
package com.lenovo.gamecenter.platform.upgrade.model;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.service.aidl.IUpgradeCallback;
import com.lenovo.gamecenter.platform.upgrade.Model;
import com.lenovo.gamecenter.platform.upgrade.State;
import com.lenovo.gamecenter.platform.upgrade.UpgradeInterface.NewInfo;
import com.lenovo.gamecenter.platform.upgrade.UpgradeUtil;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;
import com.lenovo.lps.sus.SUS;

import java.io.File;
import java.io.IOException;
import java.util.List;

public abstract class UpgradeModel {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; a candidate directory whose storage has less free space
     * than this is rejected.
     */
    private final long MIN_FILE_SIZE = 10 * 1024 * 1024;
    private static final String DOWNLOAD_PATH = "SUS";
    /**
     * isBackGround calls mModel.equals, so this must be set before that call or it throws
     * NullPointerException.
     */
    protected Model mModel;
    /**
     * Receives the DialogInfo built in showDialog; while null, showDialog does nothing at all.
     */
    protected UpgradeInfoListener mUpgradeInfoListener;
    private String TAG = "upgrade_model";
    protected Handler mHandler;

    /**
     * 处理进度更新
     */
    public abstract void processUpgradeing(Context context, NewInfo upgradeInfo);

    /**
     * 处理升级异常
     */
    public abstract void processUpgradeFailed(Context context);

    /**
     * 安装升级新版本
     */
    public abstract void processInstallUpgradeVersion(Context context);

    /**
     * 处理本地文件是否已经存在
     */
    public abstract boolean processLocalFile(Context context);

    /**
     * 处理用户是否确认更新.
     */
    public abstract NewInfo processConfirmUpgrade(Context context, boolean isConfirm, NewInfo newInfo);

    /**
     * 下载新升级包
     */
    public abstract NewInfo processDownloadUpgradeFile(Context context, String defaultPath, NewInfo newInfo);


    /**
     * Called from saveUpgradeInfo when the server reports a strictly higher version code, so the
     * package and data stored for the older version are dropped before the new values are saved.
     */
    protected void clearUpgradeLocal() {
        UpgradeUtil.clearUpgradeFile(UpgradeUtil.getDownloadPath());
        UpgradeUtil.clearUpgradeInfo();
    }

    /**
     * 获取升级版本文件路径
     * @param context
     * @return null升级目录启动失败，否则返回目录路径
     */
    protected File createFile(Context context) {
        // External storage is preferred; the cache directory is used when that path is null, which
        // happens on API 19 and above, when storage is unmounted, or when it has less than 10 MB
        // free.
        String path = getSdcardUpgradePath();
        if (TextUtils.isEmpty(path)) {
            path = getDataCacheUpgradePath(context);
        }
        Log.d(TAG, "createFile >> path : " + path);
        File downloadPath = null;
        // If both candidates were rejected, null is returned and callers must check for it; an
        // existing directory is reused as is.
        if (!TextUtils.isEmpty(path)) {
            downloadPath =  new File(path);
            if (downloadPath != null && !downloadPath.exists()) {
                downloadPath.mkdirs();
            }
        }
        Log.d(TAG, "createFile >> downloadPath : " + downloadPath);
        return downloadPath;
    }

    private String getDataCacheUpgradePath(Context context) {
        // The cache directory is accepted only if getAvabileSize reports at least MIN_FILE_SIZE; a
        // result of -1 fails that check.
        String systemDir = context.getCacheDir().toString();
        if (!TextUtils.isEmpty(systemDir)) {
            File file = new File(systemDir);
            long fileAbilitySize = getAvabileSize(file);
            if (fileAbilitySize >= MIN_FILE_SIZE) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }


    /**
     * 获取文件所在存储的可用空间，无法获取时返回-1
     */
    private long getAvabileSize(File file) {
        // Stays -1 when the canonical path cannot be resolved, or when the path is not under /data
        // and external storage is not mounted. Since -1 is below MIN_FILE_SIZE, callers then
        // reject the directory.
        long result = -1;
        String path = null;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            path = null;
        }
        if (path != null) {
            // Only the path prefix selects the volume: any path starting with /data is measured on
            // the data partition, and any other path on the external storage root.
            if (path.startsWith("/data")) {
                File root = Environment.getDataDirectory();
                StatFs stat = new StatFs(root.getPath());
                long blockSize = stat.getBlockSize();
                long totalBlocks = stat.getAvailableBlocks();
                // Free bytes = available blocks × block size, e.g. 5000 × 4096 = 20,480,000, which
                // passes the 10,485,760 minimum.
                result = totalBlocks * blockSize;
            } else if (isSdcardMounted()) {
                StatFs sdcardStat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                int blockSize = sdcardStat.getBlockSize();
                int availbleBlock = sdcardStat.getAvailableBlocks();
                // The cast comes before the multiply so the int product cannot overflow, e.g.
                // 1,000,000 × 4096 exceeds 2,147,483,647.
                result =  (long) availbleBlock * blockSize;
            }
        }
        return result;
    }

    public static final boolean isSdcardMounted() {
        // Only the exact MEDIA_MOUNTED state counts; a read-only mount or any other state gives
        // false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * sdcard路径
     */
    private String getSdcardUpgradePath() {
        // On API 19 and above this always returns null, so createFile falls back to the cache
        // directory.
        if (Build.VERSION.SDK_INT < 19) {
            if (isSdcardMounted()) {
                String storageState = Environment.getExternalStorageState();
                if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                    File defaultPath = Environment.getExternalStorageDirectory();
                    // Appends "SUS" to the storage root, e.g. /mnt/sdcard becomes /mnt/sdcard/SUS.
                    // Free space is measured even before this directory exists, since the
                    // measurement only needs a canonical path.
                    String path = defaultPath.getParent() + "/" + defaultPath.getName() + "/" + DOWNLOAD_PATH;
                    File file = new File(path);
                    long fileSizeAbility = getAvabileSize(file);
                    if (fileSizeAbility >= MIN_FILE_SIZE) {
                        return file.getAbsolutePath();
                    }
                }
            }
        }
        return null;
    }


    /**
     * 检测应用是否处于后台（静默模式也视为后台）
     */
    protected boolean isBackGround() {
        ActivityManager activityManager = (ActivityManager) GameWorld.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        boolean isBack = false;
        // Only the top task is inspected: if its top activity belongs to another package, the app
        // counts as background.
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if(null != tasksInfo && tasksInfo.size() > 0){
            String topUiontPkName = tasksInfo.get(0).topActivity.getPackageName();
            Log.d(TAG, "isBackGround >> pkName : " + topUiontPkName);
            if (!TextUtils.isEmpty(topUiontPkName)
                    && !topUiontPkName.equals(GameWorld.getApplication().getPackageName())) {
                isBack = true;
            }
        }
        // A foreground app is still treated as background in QUITE mode, which lets
        // installNewVersion take the shell path without user confirmation.
        if (!isBack) {
            isBack = mModel.equals(Model.QUITE);
        }
        Log.d(TAG, "isBackGround >> isBg : " + isBack);

        return isBack;
    }

    /**
     * 检测是否为wifi状态
     */
    protected boolean isWifi() {
        boolean isNetWork = NetworkUtil.checkNetwork(GameWorld.getApplication());
        boolean isWifi = NetworkUtil.isWifi(GameWorld.getApplication());
        // True only when a connection exists and NetworkUtil.isWifi also holds; is3G below
        // combines the same way with NetworkUtil.is3G.
        return isNetWork && isWifi;
    }

    /**
     * 检测是否为3G状态
     */
    protected boolean is3G() {
        boolean isNetWork = NetworkUtil.checkNetwork(GameWorld.getApplication());
        boolean isWifi = NetworkUtil.is3G(GameWorld.getApplication());
        return isNetWork && isWifi;
    }

    /**
     * 安装新版本（Shell静默安装或系统安装界面）
     * @param context
     * @param file
     * @param isShell
     * @param mHandler
     */
    protected void installNewVersion(Context context, String file, boolean isShell, Handler mHandler) {
        // A null or empty path installs nothing; otherwise isShell alone picks the shell install
        // or the SUS.installApp screen.
        if (!TextUtils.isEmpty(file)) {
            if (isShell) {
                UpgradeUtil.installByShell(context, file, mHandler);
            } else {
                SUS.installApp(context, file);
            }
        }
    }

    /**
     * 判断是否使用Shell方式静默安装,并对无ROOT权限附加判断提示安装界面
     * @param file
     */
    protected void installNewVersion(String file, boolean isExplicit, Handler mHandler) {
        // Shell install needs root, a true quiet-install result, and either background or user
        // confirmation. In the foreground without both root and that result, a forced upgrade
        // installs only if confirmed, and a non-forced one installs unless it is explicit and
        // unconfirmed. Otherwise nothing runs. Example: root and quiet result true, foreground,
        // unconfirmed gives no branch, so no install.
        if (!TextUtils.isEmpty(file)) {
            final boolean isRoot = hasRootPermission();
            final boolean isUserConfirm = UpgradeUtil.isUserConfirm();
            final boolean isQuiteInstallResult = UpgradeUtil.quiteInstallResult();
            boolean isForce = UpgradeUtil.getUpgradeForce();
            boolean isBg = isBackGround();
            Log.d(TAG, "installNewVersion >> isRoot :  " + isRoot + " ; isUserConfirm : " + isUserConfirm + " ; quiteInstallResult : " + isQuiteInstallResult + " ; isBg : " + isBg);
            if (isRoot && isQuiteInstallResult && (isBg || isUserConfirm)) {
                UpgradeUtil.installByShell(GameWorld.getApplication(), file, mHandler);
            } else if (!isBg && (!isRoot || (isRoot && !isQuiteInstallResult))) {
                if (isForce && isUserConfirm) {
                    SUS.installApp(GameWorld.getApplication(), file);
                } else if (!isForce && ((isExplicit && isUserConfirm) || !isExplicit)) {
                    SUS.installApp(GameWorld.getApplication(), file);
                }
            }
        }
    }

    /**
     * 保存升级源
     * @param upgradeInfo
     */
    protected void saveUpgradeInfo(String susJson, NewInfo upgradeInfo) {
        // A null upgradeInfo saves nothing, not even the poll time, so checkPollTime keeps
        // returning true.
        if (upgradeInfo != null) {
            int oldVersionCode = UpgradeUtil.getUpgradeVersionCode();
            int newVersionCode = upgradeInfo.versionCode;
            // An equal or lower version keeps the existing download. Clearing happens before the
            // saves below, so the new values are written after it.
            if (oldVersionCode < newVersionCode) {
                clearUpgradeLocal();
            }
            UpgradeUtil.savePollServerTime();
            UpgradeUtil.saveSUSUpgradeJson(susJson);
            UpgradeUtil.saveUpgradeDes(upgradeInfo.upgradeDes);
            UpgradeUtil.saveUpgradeVersionCode(upgradeInfo.versionCode);
            UpgradeUtil.saveUpgradeVersionName(upgradeInfo.versionName);
            try {
                // A null or non-numeric fileSize makes Long.valueOf throw; the exception is
                // swallowed and the size is simply not saved.
                UpgradeUtil.saveUpgradeFileSize(Long.valueOf(upgradeInfo.fileSize));
            } catch (Exception e) {
                e.toString();
            }
            // Force is true only for "yes" in any case; null, empty or any other text saves false.
            UpgradeUtil.saveUpgradeForce(!TextUtils.isEmpty(upgradeInfo.force) && upgradeInfo.force.equalsIgnoreCase("yes") ? true : false);
        }
    }

    protected void saveUpgradeConfirm(boolean isUserConfirm) {
        UpgradeUtil.saveUserConfirm(isUserConfirm);
    }

    protected void saveLocalFilePath(Context context, String newFile) {
        if (!TextUtils.isEmpty(newFile)) {
            // The path and DWONLOADED state are recorded only when a file with exactly this name
            // exists in the current download directory; otherwise saved state is untouched.
            File f = getFileByName(context, newFile);
            if (f != null) {
                Log.d(TAG, "saveLocalFilePath >> f : " + f + " ; f.getAbsolutePath : " + f.getAbsolutePath());
                UpgradeUtil.saveDownloadState(State.DWONLOADED.getValue());
                UpgradeUtil.saveDownloadPath(f.getAbsolutePath());
            }
        }
    }

    private File getFileByName(Context context, String newFile) {
        // createFile may create the directory as a side effect. The scan then returns the first
        // exact name match, or null.
        File upgradeDir = createFile(context);
        if (upgradeDir != null && upgradeDir.exists()) {
            File[] files = upgradeDir.listFiles();
            if (files != null && files.length != 0) {
                for (File f : files) {
                    Log.d(TAG, "getFileByName >> f : " + f.getName() + " ; name : " + newFile);
                    if (f.getName().equals(newFile)) {
                        return f;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 检查系统之前保持升级源更新时间是否超过一天
     */
    protected boolean checkPollTime() {
        final long lastTime = UpgradeUtil.getPollServerTime();
        final long currentTime = System.currentTimeMillis();
        Log.d(TAG, "checkPollTime >> lastTime : " + AppUtil.formatTime(lastTime));
        Log.d(TAG, "checkPollTime >> currentTime : " + AppUtil.formatTime(currentTime));
        // -1 means no poll time was ever saved, so a poll is due. Otherwise more than 86,400,000
        // ms (24 h) must have passed; exactly 24 h later still gives false.
        return lastTime == -1 ? true : currentTime - lastTime > 1000 * 60 * 60 * 24;
    }

    /**
     * 判断是否一天没有显示升级窗体
     */
    protected boolean checkDialogTime() {
        final long time = UpgradeUtil.getDialogShowTime();
        final long systemTime = System.currentTimeMillis();
        Log.d(TAG, "checkDialogTime >> dialogShowTime : " + AppUtil.formatTime(time));
        Log.d(TAG, "checkDialogTime >> System.currentTimeMillis() : " + AppUtil.formatTime(systemTime));
        // Same rule for the dialog: showDialog saves a new show time on every run, so this stays
        // false for the next 24 h.
        return time == -1 ? true : systemTime - time > 1000 * 60 * 60 * 24;
    }

    protected boolean downLoadFileCanUse(Context context) {
        String apkPath = UpgradeUtil.getDownloadPath();
        Log.d(TAG, "downLoadFileCanUse >> path : " + apkPath);
        // The result is true only when a saved path exists, the file is still there, and the saved
        // state is DWONLOADED.
        if (!TextUtils.isEmpty(apkPath)) {
            File file = new File(apkPath);
            if (file == null || !file.exists()) {
                // The file is gone, so the download directory is recreated for a fresh download
                // and the method answers false.
                createFile(context);
            } else {
                State state = UpgradeUtil.getDownloadState();
                if (state != null && state.equals(State.DWONLOADED)) {
                    return true;
                }
            }
            String json = UpgradeUtil.getSUSUpgradeJson();
            if (!TextUtils.isEmpty(json)) {


            }
            return false;
        }
        return false;
    }

    protected boolean hasRootPermission() {
        // Whether root-level silent install is possible is decided entirely by
        // AppUtil.getSilentInstallPermission.
        return AppUtil.getSilentInstallPermission(GameWorld.getApplication());
    }

    /**
     * Only prepares the download: the chosen directory is attached to upgradeInfo.file and the
     * state set to DOWNLOADING. With no usable directory, the same object returns unchanged and
     * the state is untouched.
     */
    protected NewInfo downloadNewVersion(final Context context,
                                         final NewInfo upgradeInfo) {
        if (upgradeInfo != null) {
            File f = createFile(context);
            if (f != null) {
                upgradeInfo.file = f;
                UpgradeUtil.saveDownloadState(State.DOWNLOADING.getValue());
            }
        }
        return upgradeInfo;
    }

    public UpgradeInfoListener getmUpgradeInfoListener() {
        return mUpgradeInfoListener;
    }

    /**
     * Writes the same field as the protected setUpgradeInfoListener below; the two differ only in
     * visibility.
     */
    public void setmUpgradeInfoListener(UpgradeInfoListener upgradeInfoListener) {
        this.mUpgradeInfoListener = upgradeInfoListener;
    }

    protected void setUpgradeInfoListener(UpgradeInfoListener listener) {
        this.mUpgradeInfoListener = listener;
    }

    public IUpgradeCallback getmIUpgradeCallback() {
        return mIUpgradeCallback;
    }

    public void setmIUpgradeCallback(IUpgradeCallback mIUpgradeCallback) {
        this.mIUpgradeCallback = mIUpgradeCallback;
    }

    protected IUpgradeCallback mIUpgradeCallback;

    /**
     * Stored for subclasses; both installNewVersion overloads use the handler passed to them, not
     * this field.
     */
    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    protected void showDialog(Context context) {
        if (mUpgradeInfoListener != null) {
            // The show time is saved first, so the 24 h window of checkDialogTime starts now, but
            // only when a listener exists.
            UpgradeUtil.saveDialogShowTime();
            String des = UpgradeUtil.getUpgradeDes();
            String versionName = UpgradeUtil.getUpgradeVersionName();
            boolean isForce = UpgradeUtil.getUpgradeForce();
            long size = UpgradeUtil.getUpgradeVersionFileSize();
            // This call can recreate the download directory when the saved file has vanished.
            boolean isHasLocalFile = downLoadFileCanUse(context);
            DialogInfo info = new DialogInfo();
            info.des = des;
            info.versionName = versionName;
            info.isForce = isForce;
            info.size = size;
            info.isHasLocalFile = isHasLocalFile;
            Log.d(TAG, "showDialog >> des : " + des);
            Log.d(TAG, "showDialog >> versionName : " + versionName);
            Log.d(TAG, "showDialog >> isForce : " + isForce);
            Log.d(TAG, "showDialog >> size : " + size);
            Log.d(TAG, "showDialog >> isHasLocalFile : " + isHasLocalFile);
            mUpgradeInfoListener.handler(info);
        }
    }

    protected void startUpgradeActivity(Context context, DialogInfo info) {
        Intent intent = new Intent();
        // The implicit action is limited to this app's package. FLAG_ACTIVITY_NEW_TASK is needed
        // because startActivity from a non-Activity context throws without it. The extra keys must
        // match what the receiving activity reads.
        intent.setAction("com.lenovo.gamecenter.action.SELFUPGRADE");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(GameWorld.getApplication().getPackageName());
        intent.putExtra("upgrade_des", info.des);
        intent.putExtra("version_name", info.versionName);
        intent.putExtra("is_force", info.isForce);
        intent.putExtra("size", info.size);
        intent.putExtra("local_file_can_use", info.isHasLocalFile);
        context.startActivity(intent);
    }

    /**
     * A non-static inner class, so each instance is tied to an UpgradeModel. Its package-private
     * fields are filled by showDialog and read by startUpgradeActivity.
     */
    public class DialogInfo {

        protected DialogInfo() {
        }
        String des;
        String versionName;
        boolean isForce;
        long size;
        boolean isHasLocalFile;
    }

    /**
     * Called once per showDialog run; the listeners in this package forward the info to
     * startUpgradeActivity.
     */
    public interface UpgradeInfoListener {
        void handler(DialogInfo info);
    }
}
