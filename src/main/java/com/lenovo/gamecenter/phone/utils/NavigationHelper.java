package com.lenovo.gamecenter.phone.utils;

import android.content.Context;
import android.content.Intent;

import com.lenovo.gamecenter.platform.utils.AppUtil;

/**
 * Where a screen opened from outside the app (a push, the game assistant, a download
 * notification) goes after it finishes: the home screen at a tab, the home screen as it was,
 * the game itself, or the game's detail page.
 */
public class NavigationHelper {

	/**
	 * Opens the home screen at tab "index_tab_id" (0 home, 1 category, 2 app, 3 album, 4 my game),
	 * passing the source on as "key_view_source1".
	 */
	public static void backToHome(Context context, int tab, String viewSource) {
		Intent intent = homeIntent(context, viewSource);
		intent.putExtra("index_tab_id", tab);
		context.startActivity(intent);
	}

	/** Opens the home screen without choosing a tab, passing the source on. */
	public static void navigateBack(Context context, String viewSource) {
		context.startActivity(homeIntent(context, viewSource));
	}

	/** Starts the game itself (the assistant's way back into it). */
	public static void launchGame(Context context, String packageName) {
		AppUtil.playGame(context, packageName);
	}

	/** Opens the detail page of the game. */
	public static void backToGameDetail(Context context, String packageName, String viewSource) {
		Intent intent = new Intent("com.lenovo.gamecenter.action.GAMEDETAILACTIVITY");
		intent.setPackage(AppUtil.getOwnPkgname(context));
		intent.putExtra("key_package_name", packageName);
		intent.putExtra("key_view_source1", viewSource);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static Intent homeIntent(Context context, String viewSource) {
		Intent intent = new Intent("com.lenovo.gamecenter.phone.action.MAINACTIVITY");
		intent.setPackage(AppUtil.getOwnPkgname(context));
		intent.putExtra("key_view_source1", viewSource);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}
}
