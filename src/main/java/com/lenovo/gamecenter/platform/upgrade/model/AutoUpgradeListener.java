/*
 * Forwards the upgrade dialog data from UpgradeModel to autoModel.startUpgradeActivity, using the
 * Context captured at construction, so each report launches the upgrade screen.
 */
package com.lenovo.gamecenter.platform.upgrade.model;

import android.content.Context;

final class AutoUpgradeListener implements UpgradeModel.UpgradeInfoListener {
    final AutoModel autoModel;
    final Context context;

    AutoUpgradeListener(AutoModel autoModel, Context context) {
        this.autoModel = autoModel;
        this.context = context;
    }

    @Override
    public void handler(UpgradeModel.DialogInfo info) {
        autoModel.startUpgradeActivity(context, info);
    }
}
