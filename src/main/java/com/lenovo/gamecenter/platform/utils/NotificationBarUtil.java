/*
 * Looks up a boolean setter on Window once by reflection, inside a lazily created singleton, and
 * uses it to darken status icons, then add a translucent status bar and window background. The
 * outcome of each setDarkStatus call is kept in isVibeUI, which displayWhenIsVibeUIView reads;
 * before any call it is false.
 */
package com.lenovo.gamecenter.platform.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Method;

/**
 * 通过反射调用 Window.romUI_setDarkStatusIcon 适配Vibe状态栏
 */
public class NotificationBarUtil {

	/** 透明状态栏标示 */
	private static int FLAG_TRANSLUCENT_STATUS = 0x04000000;
	/**
	 * Stays null when the lookup fails, and every later check keys off that.
	 */
	private Method methodSetDarkStatusIcon;// getting method from Window.

	private static NotificationBarUtil instance;
	/**
	 * Overwritten by each setDarkStatus call, so it reflects only the latest attempt.
	 */
	private boolean isVibeUI = false;

	public boolean isWeb20() {
		return methodSetDarkStatusIcon != null;
	}

	private NotificationBarUtil() {
		try {
			methodSetDarkStatusIcon = Class.forName("android.view.Window").getMethod("romUI_setDarkStatusIcon",
					boolean.class);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	public static NotificationBarUtil getInstance() {
		if (instance == null) {
			instance = new NotificationBarUtil();
		}
		return instance;
	}

	public void displayWhenIsVibeUIView(View vibeView) {
		if (isVibeUI) {
			vibeView.setVisibility(View.VISIBLE);
		} else {
			vibeView.setVisibility(View.GONE);
		}
	}

	/**
	 * 如果是vibe环境，就添加background和透明状态栏功能
	 */
	public void applyIntegration(Activity fromWhichActivity, int starDrawableID) {
		Window window = fromWhichActivity.getWindow();
		// On failure the window is left without the flag or background.
		if (!getInstance().setDarkStatus(window, true)) {
			return;
		}
		window.addFlags(FLAG_TRANSLUCENT_STATUS);
		window.getDecorView().setBackgroundDrawable(fromWhichActivity.getResources().getDrawable(starDrawableID));
	}

	public boolean setDarkStatus(Window window, boolean darkStatus) {
		Log.d("icon", "setDarkStatus >> window : " + window + " ; dark : " + darkStatus
				+ " ; methodSetDarkStatusIcon : " + methodSetDarkStatusIcon);

		if (methodSetDarkStatusIcon != null) {
			try {
				methodSetDarkStatusIcon.invoke(window, darkStatus);
				isVibeUI = true;
				return true;
			} catch (Exception e) {
				Log.d("icon", "Exception : " + e.toString());
				e.printStackTrace();
			}
		}
		isVibeUI = false;
		return false;
	}
}
