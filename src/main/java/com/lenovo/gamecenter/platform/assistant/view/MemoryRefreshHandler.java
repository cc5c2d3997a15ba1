/*
 * Turns system memory use into a ring angle, starts the refresh animation through mAnimHanlder,
 * and relays 5557 to the view's finish listener.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

class MemoryRefreshHandler extends Handler {

	final MemoryUsedInfoView view;

	MemoryRefreshHandler(MemoryUsedInfoView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		// Dropping pending messages with the same what keeps at most one of each queued.
		removeMessages(msg.what);
		switch (msg.what) {
		case 5555:
			// 当前时间
			long now = SystemClock.elapsedRealtime();
			// 当前系统使用百分比对应的角度
			float newMemoryUsedPercentage = 360.0F
					* view.mSystemMemory.getUsedPercentage() / 100;

			// The stored angle and time change at most once every 30 seconds of elapsed realtime;
			// for example, 50 percent used gives 180 degrees.
			if (now - view.mUpdateElapsedTime > 30000L) {// 是否进行刷新
				if (view.mMemoryUsedPercentage > newMemoryUsedPercentage) {// 刷新为变小
					view.mAnimUsedPercentage = view.mMemoryUsedPercentage
							- newMemoryUsedPercentage;
					view.mAnimStep = view.mAnimUsedPercentage
							/ 3.0F;
				}

				// 设置系统内存占用对应角度
				view.mMemoryUsedPercentage = newMemoryUsedPercentage;

				// 设置最新更新时间
				view.mUpdateElapsedTime = now;
				view.invalidate();

			}

			// 执行系统内存刷新动画
			if (!view.isAnimRuning) {
				Message msg2 = view.mAnimHanlder.obtainMessage();
				Bundle data = new Bundle();
				data.putBoolean("refresh", true);
				msg2.setData(data);
				msg2.what = 5558;
				msg2.arg1 = (int) newMemoryUsedPercentage;
				msg2.arg2 = (int) (Math.random() * 40 + 20);
				view.mAnimHanlder.sendMessage(msg2);
			}

			break;
		case 5557:
			if (null != view.mListener) {
				view.mListener.onFinish();
			}
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}

}
