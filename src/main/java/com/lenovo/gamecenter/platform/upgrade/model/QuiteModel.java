/*
 * Silent upgrade mode never shows a dialog. It downloads only while the app is in the background
 * and either on Wi-Fi or when the server info marks the upgrade as forced. A downloaded file is
 * installed only on a rooted device whose installed version is below the stored upgrade version.
 * Installs start either from processInstallUpgradeVersion or from processLocalFile when no poll is
 * due. processConfirmUpgrade ignores its input and returns null.
 */
package com.lenovo.gamecenter.platform.upgrade.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.upgrade.Model;
import com.lenovo.gamecenter.platform.upgrade.UpgradeInterface;
import com.lenovo.gamecenter.platform.upgrade.UpgradeUtil;
import com.lenovo.gamecenter.platform.utils.AppUtil;

public class QuiteModel extends UpgradeModel  {

    private String TAG = "upgrade_quite";

    public QuiteModel() {
        // This model sets mModel in its constructor; the factory does no such setup for it.
        mModel = Model.QUITE;
    }

    @Override
    public UpgradeInterface.NewInfo processConfirmUpgrade(Context context, boolean isUpgrade, UpgradeInterface.NewInfo newInfo) {
        Log.d(TAG, "processConfirmUpgrade >> ........................ ");
        // Returns null whatever the input; the confirmation is not saved in this mode.
        return null;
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
        Log.d(TAG, "processDownloadUpgradeFile >> upgradeJson : " + upgradeJson + " ; info : " + newInfo);

        // 1、存储最新的版本信息
        super.saveUpgradeInfo(upgradeJson, newInfo);


        Log.d(TAG, "processDownloadUpgradeFile >> 11 >> upgradeJson : " + upgradeJson + " ; info : " + newInfo);
        // saveUpgradeInfo has already run, even for null info. This check only protects the reads
        // of newInfo.force below.
        if(newInfo == null) {
            return newInfo;
        }

        boolean isInBack = isBackGround();
        boolean isWifi = isWifi();
        // Here force comes from the server info's own field ("yes", any letter case), not from
        // UpgradeUtil.getUpgradeForce as in the other models.
        boolean isForce = !TextUtils.isEmpty(newInfo.force) &&  "yes".equalsIgnoreCase(newInfo.force);

        Log.d(TAG, "processDownloadUpgradeFile >> isInBack : " + isInBack);
        Log.d(TAG, "processDownloadUpgradeFile >> isWifi : " + isWifi);
        Log.d(TAG, "processDownloadUpgradeFile >> isForce : " + isForce);

        // 1、根据具体执行情况： 立即下载
        if(isInBack && (isWifi || isForce)) {
            // Example: in the foreground on Wi-Fi nothing is downloaded. In the background on
            // mobile data, only a forced upgrade downloads.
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
        Log.d(TAG, "processUpgradeFile >> ........................ ");
    }

    /**
     * 处理用户请求升级
     * 如果用户选择升级
     *
     * @param context 访问资源的上下文
     */
    @Override
    public void processInstallUpgradeVersion(Context context) {
        Log.d(TAG, "processInstallUpgradeVersion >> ........................ ");
        installDownloadFile(context);
    }

    /**
     * 处理本地已有升级文件
     *
     * @param context 访问资源的上下文
     */
    @Override
    public boolean processLocalFile(Context context) {
        boolean isPollServer = checkPollTime();
        boolean isDonwloadFile = downLoadFileCanUse(context);

        Log.d(TAG, "processLocalFile >> isPollServer : " + isPollServer);
        Log.d(TAG, "processLocalFile >> isDonwloadFile : " + isDonwloadFile);

        // 需要轮询服务器
        if(isPollServer) {
            return true;
        }

        if(!isPollServer && isDonwloadFile) {
            // install
            installDownloadFile(context);
        }
        // False is returned whether or not an install started, because no poll is needed.
        return false;
    }

    /**
     * Shared by processInstallUpgradeVersion and processLocalFile. It makes all checks itself, so
     * either caller may call it at any time.
     */
    private void installDownloadFile(Context context) {

        String path = UpgradeUtil.getDownloadPath();
        Log.d(TAG, "installDownloadFile >> path : " + path);

        if(!TextUtils.isEmpty(path)) {

            boolean isRoot = GameWorld.getApplication().hasRootPermission();
            isRoot = hasRootPermission();
            int localVersionCode = AppUtil.getVersionCode(context) ;
            int upgradeVersionCode = UpgradeUtil.getUpgradeVersionCode();

            Log.d(TAG, "installDownloadFile >> isRoot : " + isRoot);
            Log.d(TAG, "installDownloadFile >> localVersionCode : " + localVersionCode);
            Log.d(TAG, "installDownloadFile >> upgradeVersionCode : " + upgradeVersionCode);


            // Example: installed 30 and stored 31 on a rooted device installs. With installed 31,
            // or without root, nothing happens.
            if(localVersionCode < upgradeVersionCode) {
                if(isRoot) {
                    // The third argument is isRoot, which is always true at this point.
                    installNewVersion(context, path, isRoot, mHandler);
                }
            }
        }
    }


}
