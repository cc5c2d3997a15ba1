/*
 * Runs one round of the upgrade-push cycle (message 8910). When pulling is allowed, a saved
 * upgrade message is checked for age. A message dated before today is dropped from the pool and a
 * fresh pull is started; a current one is shown. With no saved message, a pull runs. Every round
 * ends by posting the intent back after the gap, so the cycle repeats.
 */
package com.lenovo.gamecenter.platform.service.logic;

import android.content.Intent;
import android.util.Log;

import com.lenovo.gamecenter.platform.Constants;
import com.lenovo.gamecenter.platform.service.push.NotificationMsg;

class PushUpgradeGapTask implements Runnable {
	final PushLogic logic;
	final boolean allowPull;
	final Intent intent;

	PushUpgradeGapTask(PushLogic logic, boolean allowPull, Intent intent) {
		this.logic = logic;
		this.allowPull = allowPull;
		this.intent = intent;
	}

	@Override
	public void run() {

		// 8910: upgrade push message
		if (allowPull) {

			if (logic.mGiftMsgPool
					.hasSavedMsg(8910)) {
				Log.i("push", "=Pushreceiver upgradePool.getMsgCount()>0==");

				NotificationMsg upgradeMsg = logic.mGiftMsgPool
						.get(logic.mContext,
								8910);

				// A stale message must leave the pool first, or hasSavedMsg(8910) would keep
				// reporting it and no fresh pull would ever replace it.
				if (logic.mPushManager.isBeforeToday(upgradeMsg)) {

					logic.mGiftMsgPool.remove(upgradeMsg);
					logic.mPushManager.pulldata(logic.mContext,
							8910, true);
				} else {
					// The message is read from the pool a second time here instead of reusing
					// upgradeMsg.
					NotificationMsg.effectMsg(logic.mContext,
							logic.mGiftMsgPool
									.get(logic.mContext,
											8910),
							true);
				}

			} else {
				logic.mPushManager.pulldata(logic.mContext,
						8910, true);
			}
		}

		// gap time in minutes
		long push_upragde_gap_time = logic.mPrefs.getInt("pushUpgradeGapTime",
				60) * 1L;

		if (Constants.LOG_DEBUG) {
			push_upragde_gap_time = 1L;
		}

		Log.i("push", "==push_upragde_gap_time==" + push_upragde_gap_time);

		logic.mHandler.sendMessageDelayed(
				intent,
				8910,
				60 * 1000 * push_upragde_gap_time,
				PushLogic.class.getName());

	}

}
