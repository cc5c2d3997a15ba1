/*
 * Builds the UpgradeModel for a given Model type and wires each model to what it needs. AUTO and
 * MANUAL get an upgrade-info listener built with the context, and only MANUAL also gets the remote
 * callback.
 */
package com.lenovo.gamecenter.platform.upgrade.model;

import android.content.Context;
import android.util.Log;

import com.lenovo.gamecenter.platform.service.aidl.IUpgradeCallback;
import com.lenovo.gamecenter.platform.upgrade.Model;

public class UpgradeModeFactory {

    private static final String TAG = "UpgradeModeFactory";

    /**
     * 创建模式的实现
     *
     * @param context  访问资源的上下文
     * @param model    模式类型
     * @param callback 回调
     */
    public static UpgradeModel createUpgradeModel(Context context , Model model, IUpgradeCallback callback) {
        Log.d(TAG, "UpgradeModeFactory >>model : " + model);
        UpgradeModel upgradeModel = null;
        // Switching on a null model throws NullPointerException. Any value without a case leaves
        // the result null.
        switch (model) {
            case AUTO:
                 AutoModel autoModel = new AutoModel();
                upgradeModel = autoModel;
                // The listener holds this same instance. The callback argument is not used for
                // AUTO.
                autoModel.setUpgradeInfoListener(new AutoUpgradeListener(autoModel, context));
                break;
            case QUITE:
                // QUITE gets no listener and no callback.
                upgradeModel = new QuiteModel();
                break;
            case MANUAL:
                ManualModel manualModel = new ManualModel();
                upgradeModel = manualModel;
                // Only MANUAL stores the callback. ManualModel uses it to answer the remote caller
                // with result code 0.
                manualModel.setmIUpgradeCallback(callback);
                manualModel.setUpgradeInfoListener(new ManualUpgradeListener(manualModel, context));
                break;
            default:
                break;
        }

        return upgradeModel;
    }

}
