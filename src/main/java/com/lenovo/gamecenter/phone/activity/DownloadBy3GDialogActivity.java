/*
 * Confirmation dialog shown before a download over a mobile network. onCreate reads the launch
 * extras, downloadType, requestCode and the first-download preference. It then binds the
 * download-now and cancel buttons to listener objects that receive this activity and the analytics
 * tracker. The helper methods read game details from the extras and pass them to the
 * DownloadManager singleton along with net_flag: startDownload adds a new task, resumeDownload
 * resumes an existing one, and showSdCardSelector redirects the first download to an SD card
 * chooser.
 */
package com.lenovo.gamecenter.phone.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.service.DownloadManager;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

public class DownloadBy3GDialogActivity extends Activity {

	/**
	 * Set from the extras in onCreate and stays 0 when there are no extras. Only the value 2 makes
	 * resumeDownload act.
	 */
	int  downloadType = 0;
	private TextView messageView;
	private Intent launchIntent;
	private Bundle extras;
	/**
	 * Stays -1 only when there are no extras; otherwise getInt returns 0 if the key is absent.
	 */
	private int requestCode = -1;
	private SharedPreferences preferences;
	private boolean firstDownload;
	/**
	 * 启动下载
	 */
	final void startDownload(int net_flag){ 
		// Requires non-null extras; onCreate leaves extras null when the activity is launched
		// without extras, and these reads would then throw NullPointerException.
		String pkg = extras.getString("packageName");
		String title = extras.getString("gameName");
		int versionCode = extras.getInt("versionCode");
		int isSmart = extras.getInt("isSmart");
		String lmd5= extras.getString("lmd5");
		String tmd5= extras.getString("tmd5");
		int type = extras.getInt("type");
		String source = extras.getString("source");
		int position = extras.getInt("position");
		DownloadManager dm = DownloadManager.getInstance(DownloadBy3GDialogActivity.this);
		dm.addTask(pkg, title, versionCode, isSmart, lmd5, tmd5, type,
				0, source, position,net_flag, extras.getBoolean("isUpdate"), extras.getString("versionName"),
				extras.getString("iconAddress"));
	}

	final void resumeDownload(int net_flag){
		if (downloadType == 2){
			String pkg = extras.getString("packageName");
			int versionCode = extras.getInt("versionCode");
			DownloadManager dm = DownloadManager.getInstance(DownloadBy3GDialogActivity.this);
			if (dm != null){
                dm.resumeTask(pkg, versionCode,net_flag);
			}
		}
	}

	final boolean showSdCardSelector(int net_flag){
		// The selector is used only for the first download, when external storage reports a
		// positive total size and is not emulated. For example, on a first run with a removable
		// card the selector is started with downloadType 0 and the method returns true; in every
		// other case it returns false and changes nothing.
		if (firstDownload && (AppUtil.getTotalExternalMemorySize() > 0) && !AppUtil.IsEmulateExternal(DownloadBy3GDialogActivity.this)){
			Intent intent = new Intent();
			intent.setPackage(getPackageName());
			intent.putExtras(extras);
			intent.setAction("com.lenovo.gamecenter.action.SELECTSDCARDACTIVITY");
			intent.putExtra("downloadType", 0);
			intent.putExtra("net_flag", net_flag);
			// Any launch exception is ignored, and the preference below is cleared regardless.
			try{
				startActivity(intent);
			} catch (Exception e){

			}
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("key_first_download_game", false);
			// commit writes synchronously, so the flag is stored before the method returns.
			editor.commit();
			return true;
		}
		return false;
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.download_by_mobile_dialog);
		launchIntent = getIntent();
		extras = launchIntent.getExtras();
		preferences = AppUtil.getDefaultSharedPreferences(DownloadBy3GDialogActivity.this);
		// Defaults to true, so a fresh install counts as a first download until showSdCardSelector
		// clears the flag.
		firstDownload = preferences.getBoolean("key_first_download_game", true);
		if (extras != null) {
			downloadType = extras.getInt("downloadType");
			requestCode = extras.getInt("requestCode");
		}
		messageView = (TextView) findViewById(R.id.mobile_download_message);
		if (messageView != null){
			messageView.setText(R.string.network_tips);
		}

		final AnalyticsTracker tracker = AnalyticsTracker.getInstance();

		Button downloadNowBtn = (Button) findViewById(R.id.mobile_download_now_button);
		// The button is used without a null check, so the layout must contain both button ids.
		downloadNowBtn.setText(R.string.mobile_download_now);
		downloadNowBtn.setOnClickListener(new DownloadNowListener(this, tracker));

		Button cancelBtn = (Button) findViewById(R.id.mobile_download_cancel_button);
		cancelBtn.setText(R.string.mobile_download_cancel);
		cancelBtn.setOnClickListener(new DownloadCancelListener(this, tracker));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.getInstance().trackResume(this);
	}



}
