/*
 * Runs on the thread whose Looper it was created on and maps each upgrade message code to one
 * UpgradeManager call. 1000 queries, 1001 downloads using the string in obj, 1002 installs using
 * the path in obj, and 1003 reads the install result and path from the data Bundle.
 */
package com.lenovo.gamecenter.platform.upgrade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * @ClassName: UpgradeMessageHandler
 * @Filename com.lenovo.gamecenter.platform.upgrade/UpgradeMessageHandler.java
 *
 */
class UpgradeMessageHandler extends Handler
{
    final UpgradeManager manager;

    UpgradeMessageHandler(final UpgradeManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
        case 1000: // 查询新版本
            manager.queryNewVersion();
            break;

        case 1001: // 下载新版本
            // obj must be a String here, or the cast throws.
            String downloadResult = (String) msg.obj;
            manager.downloadNewVesion(downloadResult);
            break;

        case 1002: // 安装新版本
            String apkPath = (String) msg.obj;
            manager.installNewVersion(apkPath, true);
            break;

        case UpgradeManager.MSG_QUITE_INSTALL_RESULT:
            Bundle bundle = msg.getData();
            if (bundle != null)
            {
                // A missing result key reads as false, which triggers the normal-install fallback
                // when a path is present.
                boolean result = bundle.getBoolean(UpgradeManager.KEY_SUS_RESULT);
                String path = bundle.getString(UpgradeManager.KEY_SUS_PATH);
                manager.processInstallResult(result, path);
            }
            break;

        }

    }
}
