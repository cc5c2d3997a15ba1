package com.lenovo.gamecenter.phone.mygame.ui;

import android.view.View;

/**
 * The "installed" tab of the top switch: this screen already shows the installed games.
 */
class InstalledTabClickListener implements View.OnClickListener {
	final MyGameInstalledActivity activity;

	InstalledTabClickListener(MyGameInstalledActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
