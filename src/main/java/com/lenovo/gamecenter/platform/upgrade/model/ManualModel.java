/*
 * User-requested upgrade mode. It answers a remote IUpgradeCallback with result code 0 whenever a
 * server response, an upgrade request or a failure arrives. It shows an "upgrade unavailable"
 * toast when no newer version exists and the upgrade dialog otherwise. It downloads under the same
 * Wi-Fi, force or confirmation test as the other models. processLocalFile always clears the stored
 * confirmation and returns true, so a cached file is never used and the server is always queried.
 */
package com.lenovo.gamecenter.platform.upgrade.model;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lenovo.res.StringRes;
import com.lenovo.gamecenter.platform.service.aidl.Result;
import com.lenovo.gamecenter.platform.upgrade.UpgradeInterface;
import com.lenovo.gamecenter.platform.upgrade.UpgradeUtil;
import com.lenovo.gamecenter.platform.utils.AppUtil;

public class ManualModel extends UpgradeModel {

    private String TAG = "upgrade_manual";

    @Override
    public UpgradeInterface.NewInfo processConfirmUpgrade(Context context, boolean isUpgrade, UpgradeInterface.NewInfo newInfo) {
        Log.d(TAG, "processConfirmUpgrade >>isUpgrade : " + isUpgrade + " ; info : " + newInfo);
        super.saveUpgradeConfirm(isUpgrade);

        boolean isWifi = isWifi();
        boolean isForce = UpgradeUtil.getUpgradeForce();
        boolean isUserConfirm = UpgradeUtil.isUserConfirm();
        Log.d(TAG, "processConfirmUpgrade >>isWifi : " + isWifi + " ; isForce : " + isForce + " ; isUserConfirm : " + isUserConfirm);


        // 1、根据具体执行情况： 立即下载
        if(isWifi || isForce || isUserConfirm) {
            return super.downloadNewVersion(context, newInfo);
        } else {
            return newInfo;
        }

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
        Log.d(TAG, "processDownloadUpgradeFile >> mIUpgradeCallback : " + mIUpgradeCallback);

        // The callback is optional. A RemoteException is only logged, so the checks and toast
        // below still run.
        if (mIUpgradeCallback != null) {
            try {
                // The caller is answered before newInfo is checked, so it hears back even when
                // there is no info.
                mIUpgradeCallback.onResult(new Result(null, 0));
            } catch (RemoteException e) {
                Log.d(TAG, "processDownloadUpgradeFile >> RemoteException : " + e.toString());
                e.printStackTrace();
            }
        }

        Log.d(TAG, "processDownloadUpgradeFile >> upgradeJson : " + upgradeJson + " ; info : " + newInfo);

        // With null info the user sees the toast and null is returned. Nothing is saved or
        // downloaded.
        if(newInfo == null) {
            Toast.makeText(context, context.getString(StringRes.upgrade_unavailable), Toast.LENGTH_SHORT).show();
            return null;
        }

        // 1、存储最新的版本信息
        super.saveUpgradeInfo(upgradeJson, newInfo);

        // 2、获取版本号
        int localVersionCode = UpgradeUtil.getUpgradeVersionCode();
        int installedVersionCode = AppUtil.getVersionCode(context);

        // The info has already been saved at this point. Example: installed 20 and server 20 shows
        // the toast and returns null, with no dialog or download.
        if(installedVersionCode >= newInfo.versionCode) { //如果已安装程序版本号大于等于 升级信息中的最新程序版本号，则提示无可用更新
            Toast.makeText(context, context.getString(StringRes.upgrade_unavailable), Toast.LENGTH_SHORT).show();
            return null;
        } else {
            Log.d(TAG, "processDownloadUpgradeFile >> localVersionCode : " + localVersionCode);
            Log.d(TAG, "processDownloadUpgradeFile >>installedVersionCode : " + installedVersionCode);
            Log.d(TAG, "processDownloadUpgradeFile >>info.versionCode : " + newInfo.versionCode);
            // In this branch the installed-version test always holds, so the dialog depends on the
            // stored version. Example: server 21 with stored 22 shows no dialog, but a download
            // may still start below.
            if (newInfo.versionCode >=  localVersionCode && newInfo.versionCode > installedVersionCode) {
                super.showDialog(context);
            }
        }

        Log.d(TAG, "processDownloadUpgradeFile >> ");
        boolean isWifi = isWifi();
        boolean isForce = UpgradeUtil.getUpgradeForce();
        boolean isUserConfirm = UpgradeUtil.isUserConfirm();

        Log.d(TAG, "processDownloadUpgradeFile >> isWifi : " + isWifi);
        Log.d(TAG, "processDownloadUpgradeFile >> isForce : " + isForce);
        Log.d(TAG, "processDownloadUpgradeFile >> isUserConfirm : " + isUserConfirm);

        // 1、根据具体执行情况： 立即下载
        if(isWifi || isForce || isUserConfirm) {
            // The download can start even when the dialog was skipped, as long as Wi-Fi, force or
            // confirmation holds.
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
        // Both codes are read before the callback, which is answered on every path, including the
        // early return.
        int localVersionCode = UpgradeUtil.getUpgradeVersionCode();
        int installedVersionCode = AppUtil.getVersionCode(context);

        if (mIUpgradeCallback != null) {
            try {
                mIUpgradeCallback.onResult(new Result(null, 0));
            } catch (RemoteException e) {
                Log.d(TAG, "processDownloadUpgradeFile >> RemoteException : " + e.toString());
                e.printStackTrace();
            }
        }

         // Null info, or info that is not newer than the installed version, ends the method with
         // the toast. Example: installed 5, info 5.
         if(newInfo == null || installedVersionCode >= newInfo.versionCode) { //如果已安装程序版本号大于等于 升级信息中的最新程序版本号，则提示无可用更新
             Toast.makeText(context, context.getString(StringRes.upgrade_unavailable), Toast.LENGTH_SHORT).show();
             return;
        }

        if (newInfo.versionCode >=  localVersionCode && newInfo.versionCode > installedVersionCode) {
            super.showDialog(context);
        }


    }

    /**
     * 处理升级失败
     *
     * @param context 访问资源的上下文
     */
    @Override
    public void processUpgradeFailed(Context context) {
        // On failure the caller is answered first. The toast is then always shown, even if the
        // callback was absent or threw.
        if (mIUpgradeCallback != null) {
            try {
                mIUpgradeCallback.onResult(new Result(null, 0));
            } catch (RemoteException e) {
                Log.d(TAG, "processDownloadUpgradeFile >> RemoteException : " + e.toString());
                e.printStackTrace();
            }
        }
        Toast.makeText(context, context.getString(StringRes.upgrade_unavailable), Toast.LENGTH_SHORT).show();
    }

    /**
     * 处理用户请求升级
     * 如果用户选择升级
     *
     * @param context 访问资源的上下文
     */
    @Override
    public void processInstallUpgradeVersion(Context context) {
        Log.d(TAG, "processInstallUpgradeVersion >>............... ");
        String path = UpgradeUtil.getDownloadPath();
        Log.d(TAG, "processInstallUpgradeVersion >>path : " + path);
        if(!TextUtils.isEmpty(path)) {
            boolean isUserConfirm = UpgradeUtil.isUserConfirm();
            boolean isRoot = hasRootPermission();
            boolean quiteInstallResult = UpgradeUtil.quiteInstallResult();

            Log.d(TAG, "processInstallUpgradeVersion >>isUserConfirm : " + isUserConfirm);
            Log.d(TAG, "processInstallUpgradeVersion >>isRoot : " + isRoot);
            Log.d(TAG, "processInstallUpgradeVersion >>quiteInstallResult : " + quiteInstallResult);

            // 用户确认后安装新版本
            if(isUserConfirm) {
                // The third argument is true only for a rooted device with quiteInstallResult
                // true. Nothing is installed without a stored confirmation.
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
        // The confirmation is cleared every time, and true makes the caller always poll the server
        // instead of using a cached file.
        super.saveUpgradeConfirm(false);
        return true;

    }

}
