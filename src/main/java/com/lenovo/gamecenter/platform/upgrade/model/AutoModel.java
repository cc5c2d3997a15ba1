/*
 * Automatic upgrade mode decides when to download a new version, show the upgrade dialog or
 * install a downloaded file. It bases the choice on network type, the force flag, the stored user
 * confirmation, version codes and the dialog and poll timers. processDownloadUpgradeFile first
 * stores the server's info and the local file path, then reads the current state again before
 * acting. processLocalFile returns true only when the poll time has come, which tells the caller
 * to ask the server. Otherwise it works from the cached file. The upgrading and failure hooks do
 * nothing in this mode.
 */
package com.lenovo.gamecenter.platform.upgrade.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.gamecenter.platform.upgrade.UpgradeInterface;
import com.lenovo.gamecenter.platform.upgrade.UpgradeUtil;
import com.lenovo.gamecenter.platform.utils.AppUtil;

/*----------------- 自动升级模式 ---------------------------------------------------------------------------------------------------------------*/
public class AutoModel extends UpgradeModel {

    private String TAG = "upgrade_auto";

    @Override
    public UpgradeInterface.NewInfo processConfirmUpgrade(Context context, boolean isUpgrade, UpgradeInterface.NewInfo newInfo) {
        Log.d(TAG, "processConfirmUpgrade..................................");
        // The choice is saved before any check, so it is kept even when no download starts below.
        super.saveUpgradeConfirm(isUpgrade);

        boolean isWifi = isWifi();
        boolean isForce = UpgradeUtil.getUpgradeForce();
        boolean isUserConfirm = UpgradeUtil.isUserConfirm();
        Log.d(TAG, "processConfirmUpgrade >> isWifi : " + isWifi);
        Log.d(TAG, "processConfirmUpgrade >> isForce : " + isForce);
        Log.d(TAG, "processConfirmUpgrade >> isUserConfirm : " + isUserConfirm);

        // 1、根据具体执行情况： 立即下载
        if(isWifi || isForce || isUserConfirm) {
            // The download starts on Wi-Fi, for a forced upgrade or after a stored confirmation.
            // On mobile data with neither of the other two, the info is returned unchanged and
            // nothing is fetched.
            newInfo = super.downloadNewVersion(context, newInfo);
        } else {
            Log.d(TAG, "processConfirmUpgrade..................................");
        }

        return newInfo;

    }

    /**
     * 处理下载的升级文件回调动作
     *
     * @param context     访问资源的上下文
     * @param upgradeJson 服务器返回的具体json
     * @param newInfo     解析后的最新升级信息
     */
    @Override
    public UpgradeInterface.NewInfo processDownloadUpgradeFile(Context context, String upgradeJson, UpgradeInterface.NewInfo newInfo) {
        Log.d(TAG, "processDownloadUpgradeFile >>  =========================================================");
        Log.d(TAG, "processDownloadUpgradeFile >>  upgradeJson : " + upgradeJson + " ; info : " + newInfo);

        // Null info returns at once, so no version info or file path is saved.
        if(newInfo == null) {
            return newInfo;
        }
        
        // 1、存储最新的版本信息
        super.saveUpgradeInfo(upgradeJson, newInfo);

        // 1.1 根据newVersion 的路径字段，存储本地文件路径
        saveLocalFilePath(context, newInfo.fileName);
        
        
        // 2、再次判断当前状态
        boolean isShowDialoag = checkDialogTime();
        // These values are read after the save above, so they reflect the newly stored info.
        boolean is3G = is3G();
        boolean isWifi = isWifi();
        boolean isForce = UpgradeUtil.getUpgradeForce();
        boolean isUserConfirm = UpgradeUtil.isUserConfirm();
        int localVersionCode = UpgradeUtil.getUpgradeVersionCode();
        int installedVersionCode = AppUtil.getVersionCode(context);
        // Shows whether a downloaded file is already present and usable. The dialog branch below
        // needs this to be false unless the upgrade is forced.
        boolean isCanUse = downLoadFileCanUse(context);

        Log.d(TAG, "processDownloadUpgradeFile >>  isShowDialoag : " + isShowDialoag);
        Log.d(TAG, "processDownloadUpgradeFile >>  is3G : " + is3G);
        Log.d(TAG, "processDownloadUpgradeFile >>  isWifi : " + isWifi);
        Log.d(TAG, "processDownloadUpgradeFile >>  isForce : " + isForce);
        Log.d(TAG, "processDownloadUpgradeFile >>  isUserConfirm : " + isUserConfirm);
        Log.d(TAG, "processDownloadUpgradeFile >>  localVersionCode : " + localVersionCode);
        Log.d(TAG, "processDownloadUpgradeFile >>installedVersionCode : " + installedVersionCode);
        Log.d(TAG, "processDownloadUpgradeFile >>info.versionCode : " + newInfo.versionCode);
        Log.d(TAG, "processDownloadUpgradeFile >>  =========================================================");

        // 2.1 弹出提示dialog
        if (newInfo.versionCode >= localVersionCode && newInfo.versionCode > installedVersionCode && ((isShowDialoag && !isCanUse && is3G) || isForce)) {
            // The server version must be at least the stored upgrade version and newer than the
            // installed one. In addition, the upgrade is forced, or the dialog is due with no
            // usable file while on 3G. Example: server 12, stored 12, installed 10, on 3G, dialog
            // due, no file gives a dialog; with installed 12 there is none.
            super.showDialog(context);
        }

        // 3、处理实际下载时机
        if(isWifi || isForce || isUserConfirm ) {
            // The download can follow the dialog in the same call. It uses the same Wi-Fi, force
            // or confirmation test as processConfirmUpgrade.
            newInfo = super.downloadNewVersion(context, newInfo);
        }

        return newInfo;

    }

    /**
     * 处理升级
     * 如果用户响应升级
     *
     * @param context 访问资源的上下文
     */
    @Override
    public void processUpgradeing(Context context, UpgradeInterface.NewInfo newInfo) {

    }

    /**
     * 处理升级失败
     *
     * @param context 访问资源的上下文
     */
    @Override
    public void processUpgradeFailed(Context context) {

    }

    /**
     * 处理用户请求升级
     * 如果用户选择升级
     *
     * @param context 访问资源的上下文
     */
    @Override
    public void processInstallUpgradeVersion(Context context) {
        Log.d(TAG, "processInstallUpgradeVersion..................................");
        // A null or empty path means nothing has been downloaded, so the method does nothing.
        String path = UpgradeUtil.getDownloadPath();
        Log.d(TAG, "processInstallUpgradeVersion >> path : " + path);

        if(!TextUtils.isEmpty(path)) {

            boolean isUserConfirm = UpgradeUtil.isUserConfirm();
            boolean isRoot = hasRootPermission();
            boolean quiteInstallResult = UpgradeUtil.quiteInstallResult();

            Log.d(TAG, "processInstallUpgradeVersion >> isUserConfirm : " + isUserConfirm);
            Log.d(TAG, "processInstallUpgradeVersion >> isRoot : " + isRoot);
            Log.d(TAG, "processInstallUpgradeVersion >> quiteInstallResult : " + quiteInstallResult);
            Log.d(TAG, "processInstallUpgradeVersion..................................");

            // 用户确认后安装新版本
            if(isUserConfirm) {
                // The third argument is true only when the device is rooted and quiteInstallResult
                // is true. Otherwise it is false. Nothing is installed until the user has
                // confirmed.
                super.installNewVersion(context, path, (isRoot && quiteInstallResult), mHandler);
            }
        }


    }

    /**
     * 处理本地已有升级文件
     *
     * @param context 访问资源的上下文
     */
    @Override
    public boolean processLocalFile(Context context) {

        Log.d(TAG, "processLocalFile ............................................");

        // Each timer and flag is read once here. The branches below work only from these copies.
        boolean isShowDialog = checkDialogTime();
        boolean isDownFileCanUse = downLoadFileCanUse(context);
        boolean isPollServer = checkPollTime();
        int localVerionCode = UpgradeUtil.getUpgradeVersionCode();
        int installedVesion = AppUtil.getVersionCode(context);
        // 静默安装前置条件 1、下载成功  2、获取root权限
        boolean isForce = UpgradeUtil.getUpgradeForce();
        boolean isRoot = hasRootPermission();
        boolean isQuiteInstallResult = UpgradeUtil.quiteInstallResult();
        boolean isQuiteInstall =  isRoot && isQuiteInstallResult;
        boolean isUserConfirm = UpgradeUtil.isUserConfirm();
        boolean is3G = is3G();
        boolean isWifi = isWifi();

        Log.d(TAG, "processLocalFile >> isShowDialog : " + isShowDialog);
        Log.d(TAG, "processLocalFile >> isDownFileCanUse : " + isDownFileCanUse);
        Log.d(TAG, "processLocalFile >> isPollServer : " + isPollServer);
        Log.d(TAG, "processLocalFile >> localVersionCode : " + localVerionCode);
        Log.d(TAG, "processLocalFile >> installedVesion : " + installedVesion);
        Log.d(TAG, "processLocalFile >> isForce : " + isForce);
        Log.d(TAG, "processLocalFile >> isUserConfirm : " + isUserConfirm);
        Log.d(TAG, "processLocalFile ...........................................");

        // 1、需要轮询服务器
        if(isPollServer) {
            // Returning true hands control back so the server is polled. No dialog or install
            // happens on this path.
            return true;
        }

        // 2、弹出提示dialog，或者根据用户确认安装本地文件
        if((isShowDialog && ( is3G || (isWifi && !isQuiteInstall) ) || isForce) && localVerionCode > installedVesion) {
            // Because && binds tighter than ||, the condition reads as ((dialog due and (3G or
            // Wi-Fi without quiet install)) or forced) and stored version greater than installed.
            // Example: stored 15, installed 14, Wi-Fi, dialog due, rooted with quiteInstallResult
            // true means no dialog unless forced.
            super.showDialog(context);
        } else if(isDownFileCanUse && isUserConfirm) {
            // This branch is reached only when no dialog was shown. It needs a usable file and a
            // stored confirmation.
            installLocalCacheFile(context);
        }

        // False tells the caller that no server poll is needed this time.
        return false;
    }

    // 安装缓存文件夹的升级文件
    private void installLocalCacheFile(Context context) {
        String path = UpgradeUtil.getDownloadPath();
        Log.d(TAG, "installLocalCacheFile >>  path : " + path);

        if(!TextUtils.isEmpty(path)) {

            boolean isRoot = hasRootPermission();
            boolean quiteInstallResult = UpgradeUtil.quiteInstallResult();

            Log.d(TAG, "installLocalCacheFile >>  isRoot : " + isRoot + " ; quiteInstallResult : " + quiteInstallResult);

            // 没有Root权限或者静默安装没有成功，则进行手动安装
            if((isRoot && !quiteInstallResult) || !isRoot) {
                // The condition equals !(isRoot && quiteInstallResult), so a normal install runs
                // whenever quiet install is not available. When both hold, nothing is installed
                // here.
                super.installNewVersion(context, path, false, mHandler);
            }
        }
    }


}
