package com.lenovo.gamecenter.platform.utils;

import android.content.Context;
import android.content.Intent;

import com.lenovo.gamecenter.phone.home.ui.HomeHtmlActivity;
import com.lenovo.gamecenter.platform.GameWorld;

/**
 * Opens the app's web pages from the home widgets, which hold no activity: each page runs in
 * HomeHtmlActivity, which loads the URL given as key_html_content_url.
 */
public class LauncherActivityUtil {

	public static class CommWebParam {
		public String url;
		public String title;
	}

	/** Opens a feature page (url) picked from the home page part named by source. */
	public static void startHomeFunActivity(String source, String url, boolean feature) {
		startHtml(url);
	}

	public static void startCommonWebViewActivity(CommWebParam param) {
		startHtml(param.url);
	}

	private static void startHtml(String url) {
		Context context = GameWorld.getApplication().getApplicationContext();
		Intent intent = new Intent(context, HomeHtmlActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("key_html_content_url", url);
		context.startActivity(intent);
	}
}
