/*
 * Lets the user pick where a game download is stored: internal memory (0), the external store (1)
 * or an extra SD card (2). The choice is saved as key_download_location in the default shared
 * preferences. onCreate reads the launch extras and calls setupStorageOptions, which fills a usage
 * bar and free size for each store, hides stores that cannot be used and saves a preselected
 * default. InternalStorageListener saves 0 and closes through closeDialog. Every close runs
 * finish: with downloadType 1 it sets the result from a free-space check against requestSize, and
 * otherwise it may queue the download with DownloadManager.
 */
package com.lenovo.gamecenter.phone.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.Constants;
import com.lenovo.gamecenter.platform.service.DownloadManager;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

public class SelectSdcardDialogActivity extends Activity
{
	/**
	 * Set in onCreate before any write. It is package-private so that InternalStorageListener can
	 * save the choice through it.
	 */
	SharedPreferences prefs;
	private Intent launchIntent;
	private Bundle extras;
	/**
	 * These flags and free byte counts are filled by setupStorageOptions. checkStorageEnough later
	 * picks one of the free sizes according to the saved location.
	 */
	private Boolean externalAvailable = false;
	private Boolean extraAvailable = false;
	private long externalFreeSize = 0;
	private long extraFreeSize = 0;
	private long internalFreeSize = 0;
	private TextView titleView ;
	/**
	 * Read from the launch extras. A value of 1 returns a result to the caller after a space
	 * check, and 0 queues the download when the dialog closes.
	 */
	private int downloadType = 0 ; 

	/**
	 * Builds the three storage rows, hides the ones that cannot be used and saves a default
	 * location, so a close without any click still has a location.
	 */
	private void setupStorageOptions() {
		AnalyticsTracker tracker=AnalyticsTracker.getInstance();
		titleView = (TextView) this.findViewById(R.id.text);
		if (titleView != null) {
			titleView.setText(R.string.select_storage);
		}

		LinearLayout internalLayout = (LinearLayout) this.findViewById(R.id.layout_internal);
		ProgressBar sd_internal = (ProgressBar) internalLayout.findViewById(R.id.internal_progressbar);
		// This holds the used size, so the bar shows used over total. For example, 3 GB used of 8
		// GB gives 37, truncated from 37.5.
		long available = AppUtil.getUsedInternalMemorySize();
		long total = AppUtil.getTotalInternalMemorySize() ;
		TextView sd_internal_free = (TextView) internalLayout.findViewById(R.id.sd_internal_free);
		ImageView internalBtn = (ImageView) internalLayout.findViewById(R.id.btn_internal_selectimage);
		internalBtn.setOnClickListener(new InternalStorageListener(this,tracker));
		// A total of -1 means the size could not be read. The row is then hidden and
		// internalFreeSize stays 0.
		if (total == -1) {
			internalLayout.setVisibility(View.GONE);
		} else {
			int per = (int) (100 * ((double) available / total));
			sd_internal.setProgress(per);
			internalFreeSize = total - available ; 
			sd_internal_free.setText(String.format(getString(R.string.free_size), AppUtil.formatSize(internalFreeSize)));
			Log.d("tester123","AppUtil.formatSize(total)="+AppUtil.formatSize(total)) ; 
		}

		LinearLayout externalLayout = (LinearLayout) this.findViewById(R.id.layout_sd);
		ProgressBar sd_progressbar = (ProgressBar) externalLayout.findViewById(R.id.sd_progressbar);
		ImageView btn_sd_selectimage = (ImageView) externalLayout.findViewById(R.id.btn_sd_selectimage);
		TextView tv_sd_selectview = (TextView) externalLayout.findViewById(R.id.sd_text);
		btn_sd_selectimage.setOnClickListener(new ExternalStorageListener(this,tracker,tv_sd_selectview));
		TextView sd_free = (TextView) externalLayout.findViewById(R.id.sd_free);
		long used = AppUtil.getUsedExternalMemorySize() ;
		long totalsize = AppUtil.getTotalExternalMemorySize() ; 
		boolean emulatestorage = AppUtil.IsEmulateExternal(this);
		// The external row counts only when its size is known and it is not emulated storage.
		// Otherwise it is hidden and externalAvailable stays false.
		if (totalsize != -1 && !emulatestorage) {
			int per = (int) (100 * ((double) used
					/ totalsize));
			sd_progressbar.setProgress(per);
			externalFreeSize = totalsize - used ;
			sd_free.setText(String.format(getString(R.string.free_size), AppUtil.formatSize(externalFreeSize)));
			externalAvailable = true;

			if(AppUtil.IsRemoveExternal(this)) {
				tv_sd_selectview.setText(getString(R.string.removable_storage));
			} else {
				tv_sd_selectview.setText(getString(R.string.emulate_storage));
			}
		} else {
			externalLayout.setVisibility(View.GONE);
		}

		LinearLayout extrastorage = (LinearLayout) this
				.findViewById(R.id.layout_sd_setting);
		ProgressBar extraBar = (ProgressBar) extrastorage
				.findViewById(R.id.extra_progressbar);
		TextView extra_free = (TextView) extrastorage
				.findViewById(R.id.extra_free);
		boolean emulateExtra = AppUtil.IsEmulateExtraSdcard(this);
		ImageView btn_extra_selectimage = (ImageView) extrastorage
				.findViewById(R.id.btn_extra_selectimage);
		TextView tv_extra_selectview = (TextView) extrastorage
				.findViewById(R.id.extra_text);
		btn_extra_selectimage.setOnClickListener(new ExtraStorageListener(this,tracker,tv_extra_selectview));
		if (AppUtil.isExtaSdcardExist(this) && !emulateExtra) {
			extrastorage.setVisibility(View.VISIBLE);
			long usedsize = AppUtil.getUsedExtraMemorySize(this);
			long totalsize_extra = AppUtil.getTotalExtraMemorySize(this);
			// The empty branch keeps the row visible only when the card reports a positive total
			// and SHOW_EXTRA_SCARD is on. The bar and free size below are filled in either way.
			if (totalsize_extra > 0 && Constants.SHOW_EXTRA_SCARD) {

			} else {
				extrastorage.setVisibility(View.GONE);
			}
			
			int percentage = (int) (100 * ((double) usedsize / totalsize_extra));
			extraBar.setProgress(percentage);
			extraFreeSize = totalsize_extra - usedsize ;
			extra_free.setText(String.format(getString(R.string.free_size),
					AppUtil.formatSize(extraFreeSize)));

			// The extra card is usable only if its row is still visible and, from API 19, the card
			// is writable.
			extraAvailable = extrastorage.getVisibility() == View.VISIBLE
					&& (Build.VERSION.SDK_INT < 19 || AppUtil.IsWriteExtraSdcard(this));

			if (AppUtil.IsRemoveExtraSdcard(this)) {
				tv_extra_selectview
						.setText(getString(R.string.removable_storage));
			} else {
				tv_extra_selectview
						.setText(getString(R.string.emulate_storage));
			}
		} else {
			extrastorage.setVisibility(View.GONE);
		}
		
		// Picks the default choice. When both cards are usable, the one with more free space wins
		// and a tie goes to the extra card; for example, 2 GB external against 5 GB extra saves 2.
		// Otherwise external (1) is chosen if usable, else internal (0).
		if(extraAvailable && externalAvailable){
			if(externalFreeSize > extraFreeSize){
				btn_sd_selectimage.setSelected(true);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("key_download_location", 1);
				editor.commit();
			} else {
				btn_extra_selectimage.setSelected(true);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("key_download_location", 2);
				editor.commit();
			}
		} else if (externalAvailable) {
			btn_sd_selectimage.setSelected(true);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("key_download_location", 1);
			editor.commit();
		} else {
			internalBtn.setSelected(true);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("key_download_location", 0);
			editor.commit();
		}

		if (extraAvailable == false && externalAvailable) {
			btn_extra_selectimage.setSelected(true);
		}

		// On API 19 and up this hides the row. extraAvailable above already leaves out an
		// unwritable extra card.
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			if (AppUtil.IsWriteExtraSdcard(this) == false) {
				extrastorage.setVisibility(View.GONE);
			}
		}

		// When neither card is usable there is nothing to choose, so the dialog closes at once
		// with internal storage (0) already saved.
		if (!externalAvailable && !extraAvailable) {
			closeDialog();
		}
	}

	/**
	 * Queues the download only when the launch extras carry downloadType 0, copying the game
	 * details from those extras.
	 */
	private void startDownloadTask(){
		Bundle zerobundle = launchIntent.getExtras();
		if(zerobundle!= null && zerobundle.getInt("downloadType") == 0){
			String packageName = zerobundle.getString("packageName");
			String gameName = zerobundle.getString("gameName");
			int versionCode = zerobundle.getInt("versionCode");
			int isinfull = zerobundle.getInt("isSmart");
			String l_md5 = zerobundle.getString("lmd5");
			String s_md5 = zerobundle.getString("tmd5");
			int link_type = zerobundle.getInt("type");
			String source = extras.getString("source");
			int position = extras.getInt("position");
			int net_flag = extras.getInt("net_flag");
			DownloadManager manager = DownloadManager.getInstance(this);
			// A net_flag of 1 or 2 is passed on as is; any other value is sent as 2.
			if (net_flag == 2 || net_flag == 1) {
				manager.addTask(packageName, gameName, versionCode, isinfull,
						l_md5, s_md5, link_type, 0,
						source, position,net_flag, zerobundle.getBoolean("isUpdate"),
						zerobundle.getString("versionName"), zerobundle.getString("iconAddress"));
			} else {
				manager.addTask(packageName, gameName, versionCode, isinfull,
						l_md5, s_md5, link_type, 0,
						source, position,2, zerobundle.getBoolean("isUpdate"),
						zerobundle.getString("versionName"), zerobundle.getString("iconAddress"));
			}
		}
	}
	
	/**
	 * Goes through finish, so a close from a listener also runs the result or download step.
	 */
	final void closeDialog() {
		finish();
	}

	/**
	 * Compares the free size of the saved location with requestSize. Any location other than 0 or
	 * 1 uses the extra card's free size.
	 */
	private boolean checkStorageEnough() {
		long downloadfilesize = extras.getLong("requestSize");
		long storage = 0;
		int the_user_select_disk = prefs.getInt("key_download_location", 0) ; 
		if (the_user_select_disk == 0) {
			storage = internalFreeSize;
		} else if (the_user_select_disk == 1) {
			storage = externalFreeSize;
		} else {
			storage = extraFreeSize;
		}
		Log.i("SelectSdcardDialogActivity", " storage=" + storage
				+ " requeseSize=" + downloadfilesize);
		// Equal sizes count as too little: 500 free for a 500 request shows the toast and returns
		// false.
		if (storage <= downloadfilesize) {
			Toast.makeText(this, R.string.storage_is_short, Toast.LENGTH_LONG)
					.show();
			return false;
		}
		return true;
	}

	/**
	 * Every close passes through here, so the result is set before super.finish delivers it.
	 * Without extras, downloadType is 0 and startDownloadTask finds nothing to queue.
	 */
	@Override
	public void finish() {
		Log.i("SelectSdcardDialogActivity", "finish()");
		if (downloadType == 1) {
			if (checkStorageEnough()) {
				setResult(RESULT_OK, null);
			} else {
				setResult(RESULT_CANCELED, null);
			}
		} else {
			startDownloadTask();
		}
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xml_select_sdcard_diaog);
		// prefs must be ready before setupStorageOptions runs, because that method saves the
		// default location.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		launchIntent = getIntent();
		extras = launchIntent.getExtras();
		if(extras == null) {
			finish();
		} else {
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			downloadType = extras.getInt("downloadType");
			if(downloadType == 1){
				// Preset result, which finish later replaces with the outcome of the space check.
				setResult(RESULT_OK, null);
			}
			setupStorageOptions();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onPause() {
	    // Pause and resume are reported to the analytics tracker so it can track the session for
	    // this screen.
	    AnalyticsTracker.getInstance().trackPause(this);
	    super.onPause();
	}
	@Override
	protected void onResume() {        
	    super.onResume();
	    AnalyticsTracker.getInstance().trackResume(this);
	}
}
