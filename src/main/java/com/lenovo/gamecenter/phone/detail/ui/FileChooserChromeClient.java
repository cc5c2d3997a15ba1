/*
 * WebView chrome client for the forum screen that sends page file-upload requests to a chooser
 * activity. openFileChooser passes the request on to showFileChooser, which stores the callback on
 * the activity and starts the chooser intent for a result. While a stored callback is pending, new
 * requests are ignored.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

class FileChooserChromeClient extends WebChromeClient {

	final GameWorldBbsActivity activity;
	
	/* package */ FileChooserChromeClient(GameWorldBbsActivity activity) {
		super();
		this.activity = activity;
	}

	// Opens the file chooser unless a selection is already pending
	public void showFileChooser(ValueCallback<Uri> filePathCallback,
			String acceptType) {
		Log.i("bug", "==> 3.0");
		try {
			if (activity.filePathCallback == null) {
				activity.filePathCallback = filePathCallback;
				activity.startActivityForResult(activity.createFileChooserIntent(), activity.FILE_CHOOSER_REQUEST_CODE);
			}
		}catch(Exception e) {
			// If starting the chooser fails, the callback just stored is cleared and answered with
			// null, so the page is not left waiting and later requests can open the chooser.
			if (activity.filePathCallback == filePathCallback) {
				activity.filePathCallback = null;
				filePathCallback.onReceiveValue(null);
			}
			
		}
		
	}

	// For Android 4.1
	public void openFileChooser(ValueCallback<Uri> filePathCallback,
			String acceptType, String capture) {
		Log.i("bug", "==>4.1");
		// The accept type and capture arguments are dropped.
		showFileChooser(filePathCallback, "");
	}

}
