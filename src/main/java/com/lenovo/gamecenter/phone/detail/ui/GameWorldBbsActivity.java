package com.lenovo.gamecenter.phone.detail.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.model.Strategy;
import com.lenovo.gamecenter.platform.model.Video;
import com.lenovo.gamecenter.platform.ui.activity.BaseHtmlActivity;
import com.lenovo.gamecenter.platform.ui.activity.BaseWebView;
import com.lenovo.lsf.account.PsAuthenServiceL;

/**
 * The forum (or any game web page) in a web view. Extras: key_url (the page; EXTRA_BBS_URL with
 * the action com.lenovo.gamecenter.action.BBS), or key_guide_list (a guide, Strategy) or
 * key_video_list (a video, Video) whose page is shown; without any, the forum's login address
 * (LoginUrlTask2). key_start_activity (who opened it), key_lcid and key_url_type. A signed-in
 * player gets a login address built with the account token; the page is then loaded again. File
 * inputs of the page open the system's file chooser.
 */
public class GameWorldBbsActivity extends BaseHtmlActivity {

	final String TAG = "GameWorldBbsActivity";
	final int FILE_CHOOSER_REQUEST_CODE = 1;

	BaseWebView webView;
	String url;
	String startActivity;
	String lcid;
	String urlType;
	boolean loaded;
	String loginToken;
	String loginUrl;
	Handler handler;
	private GameBbsHandler messageHandler;
	ValueCallback<Uri> filePathCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		handler = new WorldBbsHandler(this);
		messageHandler = new GameBbsHandler(this, this);
		super.onCreate(savedInstanceState);
		// Only a signed-in player has a token to log in to the forum with.
		if (loaded && GameWorld.getApplication().isLogined()) {
			new Thread(new LoginUrlTask2(this, false)).start();
		}
	}

	@Override
	protected BaseWebView initWebViewFrameLayout() {
		Intent intent = getIntent();
		Object guide = intent.getSerializableExtra("key_guide_list");
		Object video = intent.getSerializableExtra("key_video_list");
		if (guide instanceof Strategy) {
			url = ((Strategy) guide).mGuideUrl;
		} else if (video instanceof Video) {
			url = ((Video) video).mVideoUrl;
		} else {
			// the pad's forum action (the floating assistant's) carries its page as EXTRA_BBS_URL
			url = intent.getStringExtra("com.lenovo.gamecenter.action.BBS".equals(intent.getAction())
					? "EXTRA_BBS_URL" : "key_url");
		}
		if (TextUtils.isEmpty(url)) { // the forum itself: its login address
			new LoginUrlTask2(this, false).run();
			url = loginUrl;
		}
		startActivity = intent.getStringExtra("key_start_activity");
		lcid = intent.getStringExtra("key_lcid");
		urlType = intent.getStringExtra("key_url_type");
		Log.d(TAG, "url : " + url + " ; from : " + startActivity);
		webView = new BaseWebView(this);
		webView.setWebChromeClient(new FileChooserChromeClient(this));
		webView.loadUrl(url);
		loaded = true;
		return webView;
	}

	@Override
	protected void handlerEmptViewClick(boolean reload) {
		if (webView != null) {
			if (reload) {
				webView.loadUrl(url);
			} else {
				webView.reload();
			}
		}
	}

	/** The account token for the forum, or null when the player is not signed in. */
	String fetchToken() {
		return PsAuthenServiceL.getStData(this, "bbs.example", false);
	}

	Intent createFileChooserIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		return Intent.createChooser(intent, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == FILE_CHOOSER_REQUEST_CODE && filePathCallback != null) {
			// A cancelled choice hands null back, so the page can ask again.
			filePathCallback.onReceiveValue(data == null || resultCode != RESULT_OK ? null : data.getData());
			filePathCallback = null;
		}
	}

	/** A download or install state change of packageName; the page shows no state of its own. */
	void refreshPackage(String packageName) {
		Log.d(TAG, "refreshPackage : " + packageName);
	}

	@Override
	public void onMessageReceive(int what, Bundle data) {
		Message msg = messageHandler.obtainMessage(what);
		msg.setData(data);
		msg.sendToTarget();
	}
}
