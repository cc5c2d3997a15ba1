package com.lenovo.gamecenter.platform.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;

/**
 * A screen that shows one web page. The subclass builds the web view (initWebViewFrameLayout);
 * when it gives none or the page fails, an empty view is shown, and a tap on it hands the retry
 * to handlerEmptViewClick: reload afresh when the network is up, else plain reload.
 */
public abstract class BaseHtmlActivity extends BaseFragmentActivity {

	private BaseWebView webView;
	private TextView emptyView;

	protected abstract void handlerEmptViewClick(boolean reload);

	protected abstract BaseWebView initWebViewFrameLayout();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		emptyView = new TextView(this);
		emptyView.setText(R.string.emptypage_error_net_msg);
		emptyView.setVisibility(View.GONE);
		emptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webView != null) {
					emptyView.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
					handlerEmptViewClick(NetworkUtil.checkNetwork(BaseHtmlActivity.this));
				}
			}
		});
		webView = initWebViewFrameLayout();
		if (webView != null) {
			webView.setLoadErrorListener(new BaseWebView.LoadErrorListener() {
				@Override
				public void onLoadError() {
					webView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
			});
			frame.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
		frame.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		setContentView(frame);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}
}
