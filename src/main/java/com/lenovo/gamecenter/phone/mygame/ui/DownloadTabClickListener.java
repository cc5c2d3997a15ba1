package com.lenovo.gamecenter.phone.mygame.ui;

import android.content.Intent;
import android.view.View;

import com.lenovo.gamecenter.platform.utils.AppUtil;

/**
 * The "download" tab of the top switch opens the download manager on its download page.
 */
class DownloadTabClickListener implements View.OnClickListener {
	final MyGameInstalledActivity activity;

	DownloadTabClickListener(MyGameInstalledActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("com.lenovo.gamecenter.phone.action.GAMEMANAGEACTIVITY");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra("EXTRA", "PAGE_DOWNLOAD");
		intent.setPackage(AppUtil.getOwnPkgname(activity));
		activity.startActivity(intent);
	}
}
