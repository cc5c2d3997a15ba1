package com.lenovo.gamecenter.platform.service.logic;

import android.util.Log;

import com.lenovo.gamecenter.platform.service.push.NotificationMsg;
import com.lenovo.gamecenter.platform.service.push_new.PushUtils;

/**
 * Same steps as PushGiftCheckTask. The gift message is shown only when
 * PushUtils.checkTimeAvalibleForShow passes for the stored preferences.
 */
class PushUpgradeCheckTask implements Runnable {
	
	final PushLogic logic;

	PushUpgradeCheckTask(PushLogic logic) {
		this.logic = logic;
	}

	@Override
	public void run() {
		// show a saved gift message (8911) if the time allows it
		if (logic.mGiftMsgPool
				.hasSavedMsg(8911) && PushUtils.checkTimeAvalibleForShow(logic.mPrefs)) {
			Log.i("push", "=Pushreceiver giftPool.getMsgCount()>0==");
			NotificationMsg.effectMsg(
					logic.mContext,
					logic.mGiftMsgPool.get(logic.mContext,
							8911), true);
		}

		// pull the upgrade message (8910) if none is saved
		if (!logic.mGiftMsgPool
				.hasSavedMsg(8910)) {
			Log.i("push", "=Pushreceiver PULL UPGDRAD==");
			logic.mPushManager.pulldata(logic.mContext,
					8910, false);
		}

	}

}
