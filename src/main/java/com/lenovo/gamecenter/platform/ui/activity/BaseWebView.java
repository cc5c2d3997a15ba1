package com.lenovo.gamecenter.platform.ui.activity;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web view: JavaScript on, links open inside it. A page that fails to load is
 * reported to the listener set by BaseHtmlActivity.
 */
public class BaseWebView extends WebView {

	interface LoadErrorListener {
		void onLoadError();
	}

	private LoadErrorListener errorListener;

	public BaseWebView(Context context) {
		super(context);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (errorListener != null) {
					errorListener.onLoadError();
				}
			}
		});
	}

	void setLoadErrorListener(LoadErrorListener listener) {
		errorListener = listener;
	}
}
