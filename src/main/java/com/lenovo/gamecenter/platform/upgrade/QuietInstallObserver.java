/*
 * Receives the install result from the IGaldevioPackageInstallObserver service interface for one
 * package and reports success or failure to a Handler through UpgradeUtil.sendMsgForQuiteInstall,
 * the same way PackageInstallObserver does.
 */
package com.lenovo.gamecenter.platform.upgrade;

import android.os.Handler;

import galdevio.services.IGaldevioPackageInstallObserver;

final class QuietInstallObserver extends IGaldevioPackageInstallObserver.Stub {

    private Handler handler;
    private String packageName;

    public QuietInstallObserver(Handler handler, String packageName) {
        this.handler = handler;
        this.packageName = packageName;
    }

    @Override
    public void packageInstalled(String packageName, int returnCode) {
        // A return code of 1 means success and any other value means failure. The reported name is
        // always the stored field, so the callback's own argument is ignored.
        if (returnCode == 1){
            // 静默安装成功
            UpgradeUtil.sendMsgForQuiteInstall(handler, true, this.packageName);
        } else {
            // 静默安装失败
            UpgradeUtil.sendMsgForQuiteInstall(handler, false, this.packageName);
        }
    }

}
