/*
 * Forwards each DialogInfo delivered through UpgradeInfoListener to
 * manualModel.startUpgradeActivity, using the Context captured at construction, so the upgrade
 * screen is launched from that context.
 */
package com.lenovo.gamecenter.platform.upgrade.model;

import android.content.Context;

final class ManualUpgradeListener implements UpgradeModel.UpgradeInfoListener {
    final ManualModel manualModel;
    final Context context;

    ManualUpgradeListener(ManualModel manualModel, Context context) {
        this.manualModel = manualModel;
        this.context = context;
    }

    @Override
    public void handler(UpgradeModel.DialogInfo info) {
        manualModel.startUpgradeActivity(context, info);
    }
}
