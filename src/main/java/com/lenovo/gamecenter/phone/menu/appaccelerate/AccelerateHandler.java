/*
 * Runs on the main looper of the given context, so its messages can touch AppAccelerateActivity's
 * views. It reads and drives the activity's fields directly: the empty view, the placeholder, the
 * game list, the adapter, launchGame and updateAppItem.
 */
package com.lenovo.gamecenter.phone.menu.appaccelerate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.utils.AppUtil;

/**
 * Message 1: the list was (re)built, redraw it. Message 2: memory is freed, start the game in obj.
 * Service messages naming a package ("key_package_name") refresh that game, or drop it once it is
 * uninstalled.
 */
class AccelerateHandler extends Handler {
	final AppAccelerateActivity activity;

	AccelerateHandler(AppAccelerateActivity activity, Context context) {
		super(context.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		AppAccelerateActivity a = activity;
		switch (msg.what) {
		case 1:
			if (a.emptyView != null) {
				a.emptyView.setVisibility(View.GONE);
			}
			if (a.acceleratedApps.isEmpty()) {
				// The empty-state view is built only while the placeholder is not already shown,
				// so repeated redraws of an empty list do not rebuild it.
				if (a.placeholderContainer.getVisibility() != View.VISIBLE) {
					a.placeholderContainer.removeAllViews();
					a.placeholderContainer.addView(UiUtils.inflateStatusView(a.inflater, R.drawable.accelerate_empty, R.string.accelerate_empty_title,
							R.string.accelerate_empty_detail), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					a.placeholderContainer.setVisibility(View.VISIBLE);
				}
			} else {
				a.placeholderContainer.setVisibility(View.GONE);
			}
			a.adapter.notifyDataSetChanged();
			break;
		case 2:
			a.launchGame((String) msg.obj);
			break;
		default:
			// Every message other than 1 and 2 lands here, and messages with no package name are
			// ignored.
			String pkg = msg.getData() == null ? null : msg.getData().getString("key_package_name");
			if (pkg != null) {
				a.updateAppItem(pkg, !AppUtil.isPackageInstall(a, pkg));
			}
			break;
		}
	}
}
