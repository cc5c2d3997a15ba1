/*
 * Receives the platform's install-result callback for one package and passes a success or failure
 * flag for it, with that package's name, to a Handler through UpgradeUtil.sendMsgForQuiteInstall.
 */
package com.lenovo.gamecenter.platform.upgrade;

import android.content.pm.IPackageInstallObserver;
import android.os.Handler;

final class PackageInstallObserver extends IPackageInstallObserver.Stub {

    private Handler handler;
    private String packageName;

    public PackageInstallObserver(Handler handler, String packageName) {
        this.handler = handler;
        this.packageName = packageName;
    }

    public void packageInstalled(String packageName, int returnCode) {

        // Only return code 1 counts as success; every other code is reported as a failure. The
        // name sent is the one given to the constructor, not the callback's packageName argument.
        if (returnCode == 1){
            // 静默安装成功
            UpgradeUtil.sendMsgForQuiteInstall(handler, true, this.packageName);
        } else {
            // 静默安装失败
            UpgradeUtil.sendMsgForQuiteInstall(handler, false, this.packageName);
        }
    }
}
