package com.lenovo.gamecenter.phone.home.ui;

import android.os.Handler;
import android.os.Message;

import com.lenovo.gamecenter.phone.home.widget.BannerWidget;
import com.lenovo.gamecenter.phone.home.widget.CategoryWidget;
import com.lenovo.gamecenter.phone.home.widget.HomeUserTopWidget;
import com.lenovo.gamecenter.phone.home.widget.HotToysWidget;
import com.lenovo.gamecenter.phone.home.widget.LargeAppsWidget;

import java.lang.ref.WeakReference;

/**
 * The home tab's handler: 1006 ends the pull-to-refresh, 1007 asks for the feedback remainder,
 * 1008 starts the banner, 1010 shows the cached home data (or asks the server), and the service's
 * package messages refresh that package's rows in the widgets. Messages for a fragment that is
 * gone are dropped.
 */
final class HomeHandler2 extends Handler {

	final HomeFiveFragment owner;
	private final WeakReference<HomeFiveFragment> fragmentRef;

	HomeHandler2(HomeFiveFragment owner, HomeFiveFragment fragment) {
		this.owner = owner;
		this.fragmentRef = new WeakReference<HomeFiveFragment>(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		HomeFiveFragment fragment = fragmentRef.get();
		if (fragment == null || fragment.getActivity() == null) {
			return;
		}
		switch (msg.what) {
		case 1006:
			if (fragment.refreshView != null) {
				fragment.refreshView.onRefreshComplete();
			}
			break;
		case 1007:
			fragment.requestRemainder();
			break;
		case 1008:
			BannerWidget.getInstance().onShow();
			break;
		case 1010:
			fragment.parseHomeJson(fragment.getLocalHomeData());
			break;
		case 125:
		case 129:
		case 152:
		case 156:
		case 157:
		case 158:
		case 159:
		case 160:
		case 161:
			String packageName = msg.getData().getString("key_package_name");
			if (packageName != null) {
				HotToysWidget.getInstance().filterContent(packageName);
				LargeAppsWidget.getInstance().filterContent(packageName);
				HomeUserTopWidget.getInstance().filterContent(packageName);
				CategoryWidget.getInstance().filterContent(packageName);
			}
			break;
		default:
			super.handleMessage(msg);
		}
	}
}
