/*
 * Runs one round of the gift-push cycle (message 8911). When pulling is allowed, a saved gift
 * message is shown; without one, a pull from the push manager is started. Whether or not pulling
 * ran, the task then posts the same intent back to the handler under PushLogic's class name after
 * the configured gap, so the round repeats.
 */
package com.lenovo.gamecenter.platform.service.logic;

import android.content.Intent;
import android.util.Log;

import com.lenovo.gamecenter.platform.Constants;
import com.lenovo.gamecenter.platform.service.push.NotificationMsg;

class PushGiftGapTask implements Runnable {
	final PushLogic logic;
	final boolean allowPull;
	final Intent intent;

	PushGiftGapTask(PushLogic logic, boolean allowPull, Intent intent) {
		this.logic = logic;
		this.allowPull = allowPull;
		this.intent = intent;
	}

	@Override
	public void run() {

		// 8911: gift push message
		if (allowPull) {

			if (logic.mGiftMsgPool
					.hasSavedMsg(8911)) {
				Log.i("push", "=Pushreceiver giftPool.getMsgCount()>0==");
				NotificationMsg.effectMsg(
						logic.mContext,
						logic.mGiftMsgPool.get(logic.mContext,
								8911), true);
			} else {
				logic.mPushManager.pulldata(logic.mContext,
						8911, true);
			}

		}

		// gap time in minutes
		long push_gift_gap_time = logic.mPrefs.getInt(
						"pushGiftGapTime", 60) * 1L;
		 if (Constants.LOG_DEBUG) {
		 push_gift_gap_time = 1L;
		 }
		
		 Log.i("push", "==push_gift_gap_time==" + push_gift_gap_time);

		// The delay is in milliseconds: the default 60 minutes gives 60 * 1000 * 60 = 3,600,000.
		logic.mHandler.sendMessageDelayed(intent,
				8911, 60 * 1000 * push_gift_gap_time,
				PushLogic.class.getName());

	}

}
