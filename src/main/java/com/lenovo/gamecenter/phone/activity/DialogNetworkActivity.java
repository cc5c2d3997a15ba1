/*
 * Dialog-style activity shown when the network is unavailable. onCreate clears
 * Settings.NET_DIALOG_SHOW, registers a NetworkMonitor for connectivity changes and opens a
 * CustomDialog. The dialog's buttons and its dismiss event are handled by separate listener
 * objects bound to this activity. The dialog is dismissed in onPause, and the receiver is
 * unregistered in onDestroy.
 */
package com.lenovo.gamecenter.phone.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.custom.CustomDialog;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.monitor.NetworkMonitor;
import com.lenovo.gamecenter.platform.utils.AppUtil;

public class DialogNetworkActivity extends BaseDialogActivity implements View.OnClickListener{
	private NetworkMonitor networkMonitor;
	private final IntentFilter networkFilter = new IntentFilter();
	private NetworkListener monitorListener = new NetworkListener(DialogNetworkActivity.this);
	private CustomDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clearing this flag makes the check in BaseMenuFragmentActivity.onResume fail, so no
		// second copy is launched.
		Settings.NET_DIALOG_SHOW = false;
		networkMonitor = new NetworkMonitor(monitorListener);
		networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkMonitor, networkFilter);

		showConfirmDialog();
	}

	private void showConfirmDialog(){
		dialog = new CustomDialog(this, true);
		dialog.setTitleText(R.string.network_tips);
		dialog.setContentLayout(R.layout.dialog_network_content);
        dialog.setPositiveButton(getText(R.string.network_settings), new NetworkPositiveClickListener(this));
        dialog.setNegativeButton(getText(R.string.network_close), new NetworkNegativeClickListener(this));
        dialog.show();
        // The listener is set after show(), yet it still fires on the later dismiss, including the
        // one in onPause.
        dialog.setOnDismissListener(new NetworkDialogDismissListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy(); 
		unregisterReceiver(networkMonitor);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The field is nulled after dismissal, so the dialog is not reshown when the activity
		// resumes.
		if (dialog != null && dialog.isShowing()){
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the two button ids are handled: the settings button delegates to AppUtil.setNetwork
		// and the close button finishes the activity.
		switch (v.getId()) {
		case R.id.network_settings_button:
			AppUtil.setNetwork(DialogNetworkActivity.this);
			break;
		case R.id.network_close_button:
			finish();

			break;
		default:
			break;
		}
	}

}
