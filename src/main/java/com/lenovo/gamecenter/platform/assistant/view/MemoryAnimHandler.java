/*
 * Steps the memory ring angle one degree per message, setting mMemoryUsedPercentage, invalidating
 * and re-queuing itself after 1 or 2 ms. Message 5556 sweeps up to 360 then down toward a target
 * and ends by posting 5557 to view.mHandler; message 5558 dips below a target angle and climbs
 * back. The step and limit fields persist between messages.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MemoryAnimHandler extends Handler {

	final MemoryUsedInfoView view;
	// 步进
	private int step;
	// 要去到最大值或者要回到的数值
	private int limit;

	MemoryAnimHandler(MemoryUsedInfoView view, Looper looper) {
		super(looper);
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 5556:
			// 要去的目标位置
			int target = msg.arg1;
			// 如果是第一次执行动画，初始化步进和要到达的最大值
			Bundle data = msg.getData();
			// The update flag resets the sweep; without it, step and limit carry on from the
			// previous run.
			if (data.getBoolean("update")) {
				step = 0;
				limit = 360;
			}

			// 获取下一步传递的消息
			Message msg2 = obtainMessage(5556);

			// 释放之前内存动画一直执行到系统内存恢复为释放之前的0度，角度一直是正数
			if (step <= 360) {
				// Rising phase: after a reset, 361 messages show 0 through 360, each waiting 1 ms
				// because limit is still 360.
				view.mMemoryUsedPercentage = step;
				view.postInvalidate(); // 可在非UI线程调用
				step++;
				msg2.arg1 = msg.arg1; // 目标角度
				msg2.arg2 = msg.arg2; // 未做处理的
			} else {
				// Falling phase: shows limit, then lowers it by one per message.
				view.mMemoryUsedPercentage = limit;
				view.postInvalidate();
				limit--;
				msg2.arg1 = msg.arg2; // 目标角度
				msg2.arg2 = msg.arg2; // 未做处理的
			}

			// The chain ends once limit falls below target; the view is marked idle and 5557 is
			// posted after removing any pending one.
			if (limit >= target) {
				// 处于最大值时延时更短
				if (limit == 360) {
					view.mAnimHanlder.sendMessageDelayed(msg2, 1);
				} else {
					view.mAnimHanlder.sendMessageDelayed(msg2, 2);
				}
			} else {
				view.isAnimRuning = false;
				view.mHandler
						.removeMessages(5557);
				view.mHandler
						.sendEmptyMessage(5557);
			}

			break;
		case 5558:
		{
			// 目标角度
			int angle = msg.arg1;
			// 本次动画将要走过的度数
			int step = msg.arg2;
			// 处理后的目标角度
			int newStep = angle - step;
			// Example: angle 200 and arg2 30 give newStep 170; the ring shows 200 down to 170,
			// then 170 up to 200, and stops when limit reaches 201.
			data = msg.getData();
			boolean isUpdate = data.getBoolean("refresh");

			// 如果是刷新，初始化步进和限制值
			if (isUpdate) {
				this.step = 0;
				limit = newStep;
			}
			// 当前角度大于目标角度时，计算动画角度和步进
			if (view.mMemoryUsedPercentage > angle) {
				view.mAnimUsedPercentage = view.mMemoryUsedPercentage - angle;
				view.mAnimStep = view.mAnimUsedPercentage
						/ 3.0F;
			}

			// 获取下一步传递的消息
			msg2 = obtainMessage(5558);

			if (this.step <= step) {
				view.mMemoryUsedPercentage = angle
						- this.step;

				view.postInvalidate(); // 可在非UI线程调用
				this.step++;
				msg2.arg1 = msg.arg1; // 目标角度
				msg2.arg2 = msg.arg2; // 步进角度
			} else {
				view.mMemoryUsedPercentage = limit;
				view.postInvalidate();
				limit++;
				msg2.arg1 = msg.arg1; // 目标角度
				msg2.arg2 = msg.arg2; // 步进角度
			}

			// Unlike 5556, this path sends no completion message when it stops.
			if (limit <= angle) {
				view.mAnimHanlder.sendMessageDelayed(msg2, 2);
			}
			break;
		}
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
