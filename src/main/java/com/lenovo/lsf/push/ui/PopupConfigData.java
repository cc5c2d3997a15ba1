/*
 * Holds the settings for one popup. showPopup creates it with the defaults set here, then
 * overwrites size, position, images and flags from the message's resource directory and
 * pop_config.txt.
 */
package com.lenovo.lsf.push.ui;

import android.graphics.Bitmap;

import com.lenovo.lsf.push.log.PushLog;

final class PopupConfigData {
	final PopupView popupView;
	// 宽
	int width;
	// 高
	int height;
	// 赋值为PopupView的初始坐标1/10
	int x;
	// 赋值为PopupView的初始坐标1/3
	int y;
	Bitmap bgImage;
	Bitmap okButtonImage;
	Bitmap closeButtonImage;
	String btnText;
	int duration;
	// 是否隐藏状态栏
	boolean hideStatusBar;
	// 是否使外部为淡灰色、降低透明度
	boolean dimBehind;
	// 是否点击外部消失
	boolean outsideTouchDisappear;
	// 是否显示计时器
	boolean showCountdown;
	// 是否点击图片关闭
	boolean touchImageDisappear;
	// 透明度
	float alpha;
	// 按钮的位置
	String btnPosition;

	private PopupConfigData(final PopupView popupView) {
		this.width = 0;
		this.height = 0;
		this.x = 0;
		this.y = 0;
		this.btnText = "";
		// A duration of -1, or any value not above 0, means showPopup starts no countdown timer.
		this.duration = -1;
		this.hideStatusBar = false;
		this.dimBehind = false;
		// This true default survives only when pop_config.txt cannot be read or parsed; once the
		// file parses, a missing outside_touch_disappear key yields false.
		this.outsideTouchDisappear = true;
		this.showCountdown = false;
		this.touchImageDisappear = false;
		this.alpha = 1.0f;
		// 按钮位置默认为下方
		this.btnPosition = "down";
		this.popupView = popupView;
	}

	PopupConfigData(final PopupView popupView, final byte unused) {
		this(popupView);
	}

	/**
	 * 打印传送的配置参数
	 */
	void printData() {
		// Logs the size, position, text, duration and flags; the bitmaps, alpha and btnPosition
		// are not logged.
		PushLog.info(this.popupView.activity,
				"PopupConfigData.printData", "width=" + this.width + ",height="
						+ this.height + ",x=" + this.x + ",y=" + this.y
						+ ",btnText=" + this.btnText + ",duration="
						+ this.duration + ",hideStatusBar="
						+ this.hideStatusBar + ",dimBehind=" + this.dimBehind
						+ ",outsideTouchDisappear="
						+ this.outsideTouchDisappear + ",showCountdown="
						+ this.showCountdown + ",touchImageDisappear="
						+ this.touchImageDisappear);
	}

}
