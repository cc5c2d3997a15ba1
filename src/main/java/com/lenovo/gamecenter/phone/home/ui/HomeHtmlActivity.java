/*
 * Shows the page named by the "key_html_content_url" extra in a HomeWebView and reloads it when
 * the empty view is clicked.
 */
package com.lenovo.gamecenter.phone.home.ui;

import android.text.TextUtils;
import android.util.Log;

import com.lenovo.gamecenter.phone.home.view.HomeWebView;
import com.lenovo.gamecenter.platform.ui.activity.BaseHtmlActivity;
import com.lenovo.gamecenter.platform.ui.activity.BaseWebView;

public class HomeHtmlActivity extends BaseHtmlActivity {
	private HomeWebView webView;
	private String tag = HomeHtmlActivity.class.getSimpleName();
	@Override
	protected void handlerEmptViewClick(boolean reload) { 
		if (reload) {
			String randomNumberForPreventingCache = "randomNumberForPreventingCache="
					+ System.currentTimeMillis();
			String url = webView.getUrl();
			if(url!=null){
				Log.d(tag, "不保留Cache，重新加载URL:" + url);
				String randomNumberUrl;
				
				if(url.indexOf('?')>=0){
				
					int index = url.indexOf("randomNumberForPreventingCache=");
					if (index >= 0) {
						if(url.indexOf("?randomNumberForPreventingCache=")>=0){
							randomNumberUrl=url.substring(0, index-1)+"?"+randomNumberForPreventingCache;
						}else{
							randomNumberUrl=url.substring(0, index-1)+"&"+randomNumberForPreventingCache;
						}
					}else{
						randomNumberUrl=url+"&"+randomNumberForPreventingCache;
					}
				}else{
					randomNumberUrl=url+"?"+randomNumberForPreventingCache;
				}
				Log.d(tag, "重新加载URL.randomNumberUrl:" + randomNumberUrl);
				webView.loadUrl(randomNumberUrl);
			}
		} else {
			webView.reload();
		}
	}


	@Override
	protected BaseWebView initWebViewFrameLayout() {
		webView = new HomeWebView(this);
		String url = getIntent().getStringExtra("key_html_content_url");
		Log.d(tag, "initWebViewFrameLayout >> url : " + url);
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
			return webView;
		}
		return null;
	}
}
