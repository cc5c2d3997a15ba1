/*
 * Handles the answer of a test-server check for an UpgradeManager. A "success" reply, in any
 * letter case, schedules message 1000 on the manager's handler two seconds later. Any other reply,
 * including an empty one, ends the upgrade and tells the current model it failed.
 */
package com.lenovo.gamecenter.platform.upgrade;

import android.text.TextUtils;
import android.util.Log;

class TestServerSuccessListener
        implements SUSUpgradeImpl.TestServerSuccessListener {
    final  UpgradeManager upgradeManager;

    TestServerSuccessListener(UpgradeManager  upgradeManager){
        this.upgradeManager = upgradeManager;
    }

    @Override
    public void onSuccessListener(String result) {
        Log.d(upgradeManager.TAG, "setTestServerSuccessListener >> result : " + result);
        // A null or empty result takes the same failure path as a non-success string, so the
        // upgrade is always either continued or finished.
        if (!TextUtils.isEmpty(result)) {
            if (result.equalsIgnoreCase("success")) {
                // 延迟2秒后发送消息
                upgradeManager.mHandler.sendEmptyMessageDelayed(1000, 2 * 1000);
            } else {
                // the check ends here: the SDK is finished, so the next check tests the server again
                upgradeManager.finishUpgrade();
                // The model may be unset; finishUpgrade has already run, so the check is closed
                // even without a failure callback.
                if(upgradeManager.mUpgradeModel != null) {
                    upgradeManager.mUpgradeModel.processUpgradeFailed(upgradeManager.mContext);
                }
            }
        } else {
            upgradeManager.finishUpgrade();
            if(upgradeManager.mUpgradeModel != null) {
                upgradeManager.mUpgradeModel.processUpgradeFailed(upgradeManager.mContext);
            }
        }
    }

}
