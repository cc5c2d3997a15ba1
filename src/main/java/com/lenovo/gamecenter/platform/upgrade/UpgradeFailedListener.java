package com.lenovo.gamecenter.platform.upgrade;

import android.util.Log;

/**
 * Reports a failed upgrade from SUSUpgradeImpl to the current model.
 */
class UpgradeFailedListener
        implements SUSUpgradeImpl.UpgradeFailedListener {
    final UpgradeManager upgradeManager;

    UpgradeFailedListener(UpgradeManager upgradeManager){
        this.upgradeManager = upgradeManager;
    }

    @Override
    public void onUpgradeFailedListener(String failedMsg) {
        // 升级失败
        upgradeManager.finishUpgrade();
        Log.d(upgradeManager.TAG, "onUpgradeFailedListener >> failedMsg : " + failedMsg);
        // The check is finished first (flag and SDK), so a new version check can start even when
        // no model is set.
        if(upgradeManager.mUpgradeModel != null) {
            upgradeManager.mUpgradeModel.processUpgradeFailed(upgradeManager.mContext);
        }
    }
}
