/*
 * Negative-button handler for the redownload dialog; it only dismisses the dialog and leaves the
 * download state as it is.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	
	final DownloadButtonClickListener owner;
	
	DismissDialogListener(DownloadButtonClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
