/*
 * Dispatches messages for GameActivitysActivity through a weak reference, so messages that arrive
 * after the activity is collected are ignored. One group of codes refreshes the favorite state;
 * codes 0, 1, 109 and 113 record a GiftEnter statistic and redraw the strategy list.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class GameActivityHandler extends Handler {

	final GameActivitysActivity mActivity;
	final WeakReference<GameActivitysActivity> mActivityRef;

	public GameActivityHandler(GameActivitysActivity activity, GameActivitysActivity reference) {
		this.mActivity = null;
		mActivityRef = new WeakReference<GameActivitysActivity>(reference);
	}

	@Override
	public void handleMessage(Message msg) {
		GameActivitysActivity activity = mActivityRef.get();
		if (activity != null) {
			Log.i("000", "====msg.what==" + msg.what);
			switch (msg.what) {
			// These ten codes only call refreshFavorite.
			case 125:
			case 128:
			case 129:
			case 156:
			case 157:
			case 158:
			case 159:
			case 160:
			case 161:
			case 164:
				activity.refreshFavorite();
				break;
			case 109:
			case 113:
				activity.reportDetailStat("GiftEnter");
				activity.updateStrategyList();
				break;
			case 0:
				activity.reportDetailStat("GiftEnter");
				activity.updateStrategyList();
				break;
			case 1:
				activity.reportDetailStat("GiftEnter");
				// An ArrayList in msg.obj replaces the activity's strategies; with no obj, as
				// GameActivityCallback sends, the stored list is kept.
				if (msg.obj != null && msg.obj instanceof ArrayList) {
					try {
						activity.strategies = (ArrayList) msg.obj;
					} catch (Exception e) {
					}
				}
				activity.updateStrategyList();
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}
}
