/*
 * Process-wide singleton that forwards upgrade requests to UpgradeManager. Auto, manual and quiet
 * requests each build a fresh UpgradeModel for their mode through UpgradeModeFactory, install it
 * on the manager and then request upgrade info. A confirmation goes straight to the manager
 * without a new model.
 */
package com.lenovo.gamecenter.platform.service.logic;

import android.content.Context;
import android.util.Log;

import com.lenovo.gamecenter.platform.service.aidl.IUpgradeCallback;
import com.lenovo.gamecenter.platform.upgrade.Model;
import com.lenovo.gamecenter.platform.upgrade.UpgradeManager;
import com.lenovo.gamecenter.platform.upgrade.model.UpgradeModeFactory;
import com.lenovo.gamecenter.platform.upgrade.model.UpgradeModel;

public class SelfUpgradeLogic {

	private String TAG = "upgrade";
	private Context mContext;
	private UpgradeManager mUpgradeManager;

	private static Object objClock = SelfUpgradeLogic.class;
	private static SelfUpgradeLogic mInstance = null;

	private SelfUpgradeLogic(Context context) {
		mContext = context;
		mUpgradeManager = UpgradeManager.getInstacne(context);
	}

	/**
	 * The lock on the class object makes concurrent first calls build a single instance. Only the
	 * first caller's context is kept; contexts passed later are ignored.
	 */
	public static SelfUpgradeLogic getInstance(Context context) {
		synchronized (objClock) {
			if (mInstance == null) {
				mInstance = new SelfUpgradeLogic(context);
			}
		}

		return mInstance;
	}

	public void autoUpgrade() {
		Log.d(TAG, "SelfUpgradeLogic >> autoUpgrade.......");
		handlerUpgradeModel(Model.AUTO, null);
	}

	public void manualUpgrade(IUpgradeCallback callback) {
		Log.d(TAG, "SelfUpgradeLogic >> manualUpgrade.......");
		handlerUpgradeModel(Model.MANUAL, callback);
	}

	public void quiteUpgrade() {
		Log.d(TAG, "SelfUpgradeLogic >> quiteUpgrade.......");
		handlerUpgradeModel(Model.QUITE, null);
	}

	public void confirmUpgrade(boolean isConfirm) {
		Log.d(TAG, "SelfUpgradeLogic >> confirmUpgrade >> isConfirm : "
				+ isConfirm);
		mUpgradeManager.confirmUpgrade(isConfirm);
	}

	/**
	 * Only manual mode passes a callback; auto and quiet pass null. Each call replaces the
	 * manager's current model before the info request.
	 */
	public void handlerUpgradeModel(Model model, IUpgradeCallback callback) {
		Log.d(TAG, "handlerUpgradeModel >> Model : " + model);
		UpgradeModel upgradeModel = UpgradeModeFactory.createUpgradeModel(
				mContext, model, callback);
		mUpgradeManager.setUpgradeModel(upgradeModel);
		mUpgradeManager.requestUpgradeInfo();
	}

}
