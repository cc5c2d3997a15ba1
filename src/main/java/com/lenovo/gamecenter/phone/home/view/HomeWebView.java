/*
 * Adds nothing to BaseWebView; it only passes the context on to its constructor.
 */
package com.lenovo.gamecenter.phone.home.view;

import android.content.Context;

import com.lenovo.gamecenter.platform.ui.activity.BaseWebView;

/** The web view of HomeHtmlActivity. */
public class HomeWebView extends BaseWebView {

	public HomeWebView(Context context) {
		super(context);
	}
}
