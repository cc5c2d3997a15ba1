/*
 * Built without a Looper, it runs messages on the thread that constructs it. Each list message
 * replaces that page's adapter and empties its selection, and message 7 either continues with the
 * packages left pending or scans both locations again.
 */
package com.lenovo.gamecenter.phone.menu.appmove;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Messages of GWAppsMoveActivity: 1 and 2 show the phone and SD card lists, 3 scans again, 4 and 5
 * show and close the progress dialog, 6 a move with nothing selected, 7 a finished move.
 */
class MoveHandler extends Handler {
	final GWAppsMoveActivity activity;

	MoveHandler(GWAppsMoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		GWAppsMoveActivity a = activity;
		switch (msg.what) {
		case 1:
			// The selection map is handed to the new adapter, so it is emptied first to drop picks
			// made on the old list.
			a.selectedInternal.clear();
			a.internalAdapter = new AppListAdapter(a, a.internalApps, a.selectedInternal);
			a.internalAdapter.setListener(new PageSelectionListener(a, 0));
			a.internalList.setAdapter(a.internalAdapter);
			a.internalCountText.setText(String.valueOf(a.internalApps.size()));
			a.updatePageState(a.internalPage, false);
			a.internalEmptyHint.setVisibility(a.internalApps.isEmpty() ? View.VISIBLE : View.GONE);
			a.updateInternalButton();
			break;
		case 2:
			a.selectedExternal.clear();
			a.externalAdapter = new AppListAdapter(a, a.externalApps, a.selectedExternal);
			a.externalAdapter.setListener(new PageSelectionListener(a, 1));
			a.externalList.setAdapter(a.externalAdapter);
			a.externalCountText.setText(String.valueOf(a.externalApps.size()));
			a.updatePageState(a.externalPage, false);
			a.externalEmptyHint.setVisibility(a.externalApps.isEmpty() ? View.VISIBLE : View.GONE);
			a.updateExternalButton();
			break;
		case 3:
			a.loadPackages();
			break;
		case 4:
			a.showProgressDialog();
			break;
		case 5:
		case 6:
			if (a.progressDialog != null) {
				a.progressDialog.dismiss();
			}
			break;
		case 7:
			if (a.progressDialog != null) {
				a.progressDialog.dismiss();
			}
			// Packages the system move could not handle are processed next; with none left, both
			// lists are scanned again to show where each app now lives.
			if (a.pendingPackages != null && !a.pendingPackages.isEmpty()) {
				a.processPendingMoves();
			} else {
				a.loadPackages();
			}
			break;
		default:
			break;
		}
	}
}
