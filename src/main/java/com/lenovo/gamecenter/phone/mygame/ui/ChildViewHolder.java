package com.lenovo.gamecenter.phone.mygame.ui;

import android.widget.LinearLayout;

/**
 * The four actions under a game (item_mygame_children): upgrade, detail, cancel, uninstall.
 */
class ChildViewHolder {
	LinearLayout upgradeLayout;
	LinearLayout detailLayout;
	LinearLayout cancelLayout;
	LinearLayout uninstallLayout;
}
