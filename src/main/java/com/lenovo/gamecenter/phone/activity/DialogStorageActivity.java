/*
 * Dialog-style activity telling the user that storage is unavailable. onCreate registers a
 * StorageMonitor for media-mounted broadcasts on file URIs, bound to a StorageListener. It then
 * shows a CustomDialog whose two buttons are handled by separate listener objects. onDestroy
 * unregisters the receiver and dismisses the dialog if it is still showing.
 */
package com.lenovo.gamecenter.phone.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.custom.CustomDialog;
import com.lenovo.gamecenter.platform.monitor.StorageMonitor;

public class DialogStorageActivity extends BaseDialogActivity implements View.OnClickListener{
	private CustomDialog dialog;
	private final IntentFilter storageFilter = new IntentFilter();
	private StorageMonitor storageMonitor;
	private StorageListener storageListener = new StorageListener(DialogStorageActivity.this);
	// 注廾广播
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		storageMonitor = new StorageMonitor(storageListener);
		// Only the mount action is added, so eject broadcasts never reach this listener, unlike
		// the base activity's filter.
		storageFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		// 只监听文件
		storageFilter.addDataScheme("file");
		registerReceiver(storageMonitor, storageFilter);
		showConfirmDialog();
	}

	private void showConfirmDialog() {
		dialog = new CustomDialog(this, true);
		dialog.setTitleText(R.string.storage_unavailable);
		dialog.setContentLayout(R.layout.dialog_storage_content);
        // The negative button reuses the network_settings label string.
        dialog.setNegativeButton(getText(R.string.network_settings), new StorageNegativeClickListener(this));
        dialog.setPositiveButton(getText(R.string.storage_ok), new StoragePositiveClickListener(this));
        dialog.show();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		unregisterReceiver(storageMonitor);
		if (dialog != null && dialog.isShowing()){
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Empty, because button clicks go through the dialog's own listeners.
	 */
	@Override
	public void onClick(View v) {

	}
}
