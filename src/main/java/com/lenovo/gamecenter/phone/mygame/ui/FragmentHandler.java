package com.lenovo.gamecenter.phone.mygame.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lenovo.gamecenter.phone.mygame.GameActionState;

import java.util.ArrayList;

/**
 * The installed page's handler. 202: the guess-you-like request failed; 2147482623: show the
 * "update all" row with the count and size in the data; 2147482624: drop that row; 2147482625:
 * queue every upgrade; 2147482626: the installed rows LoadRunnable read (obj); 2147482627: the
 * guess-you-like answer is in DataCache; 2147482631: refresh the guessed games' states;
 * 2147482633: reload the installed rows. Package and download events (key_package_name) refresh
 * that package's row and guessed game, or wait in pendingPackages while the rows load.
 */
class FragmentHandler extends Handler {
	final InstalledCenterFragment fragment;

	FragmentHandler(InstalledCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.getActivity() == null) {
			return;
		}
		switch (msg.what) {
		case 202:
			fragment.showErrorToast();
			fragment.setGuessLikeData();
			break;
		case 2147482623:
			Bundle data = msg.getData();
			if (fragment.installedItems.isEmpty() || !fragment.installedItems.get(0).isHeader()) {
				fragment.installedItems.add(0, new GameActionState(null, "update_header"));
				rebuildIndex();
			}
			fragment.adapter.setUpdateInfo(data.getInt(" update_msg_number_key"),
					data.getLong(" update_msg_size_key"));
			fragment.updateUpdateHeader(false, data.getLong(" update_msg_size_key"),
					data.getInt(" update_msg_number_key"));
			break;
		case 2147482624:
			if (!fragment.installedItems.isEmpty() && fragment.installedItems.get(0).isHeader()) {
				fragment.installedItems.remove(0);
				rebuildIndex();
				fragment.notifyAdapterChanged();
			}
			break;
		case 2147482625:
			fragment.addUpgradeTasks();
			break;
		case 2147482626:
			showInstalled((ArrayList<GameActionState>) msg.obj);
			break;
		case 2147482627:
			fragment.loadGuessLike();
			break;
		case 2147482631:
			fragment.refreshDownloadState();
			break;
		case 2147482633:
			fragment.restartGuessLoader();
			break;
		case 125:
		case 128:
		case 129:
		case 154:
		case 156:
		case 157:
		case 158:
		case 159:
		case 160:
		case 161:
		case 164:
			String packageName = msg.getData().getString("key_package_name");
			if (packageName == null) {
				break;
			}
			if (fragment.isUpdating) {
				fragment.pendingPackages.add(packageName);
			} else {
				updatePackage(packageName);
			}
			break;
		default:
			super.handleMessage(msg);
		}
	}

	private void updatePackage(String packageName) {
		fragment.updateItem(packageName, false);
		fragment.updateGuessItem(packageName);
		fragment.refreshUpdateCount();
		fragment.sendDisableMessage();
	}

	private void rebuildIndex() {
		fragment.packageNames.clear();
		fragment.packageIndex.clear();
		for (int i = 0; i < fragment.installedItems.size(); i++) {
			String key = fragment.installedItems.get(i).getKey();
			fragment.packageNames.add(key);
			fragment.packageIndex.put(key, i);
		}
	}

	/** Shows the rows read, or, with no game installed, the guess-you-like games instead. */
	private void showInstalled(ArrayList<GameActionState> items) {
		fragment.installedItems.clear();
		fragment.installedItems.addAll(items);
		rebuildIndex();
		fragment.setUpdating(false);
		for (String packageName : fragment.pendingPackages) {
			updatePackage(packageName);
		}
		fragment.pendingPackages.clear();
		if (fragment.installedItems.isEmpty()) {
			fragment.prepareGuessLike();
			return;
		}
		if (fragment.loadingView != null) {
			fragment.loadingView.setVisibility(View.GONE);
		}
		fragment.guessLayout.setVisibility(View.GONE);
		fragment.listView.setVisibility(View.VISIBLE);
		fragment.notifyAdapterChanged();
		fragment.refreshUpdateCount();
		fragment.sendDisableMessage();
	}
}
