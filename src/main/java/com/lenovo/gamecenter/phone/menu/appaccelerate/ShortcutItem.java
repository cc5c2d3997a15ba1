/*
 * Reads the package name, label and icon once from a ResolveInfo, so later binds need no
 * PackageManager calls; only checked changes afterwards.
 */
package com.lenovo.gamecenter.phone.menu.appaccelerate;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * One launchable app offered by the picker, with whether it is picked.
 */
class ShortcutItem {
	final AddShortcutItemActivity activity;
	final String packageName;
	final CharSequence label;
	final Drawable icon;
	boolean checked;

	ShortcutItem(AddShortcutItemActivity activity, PackageManager pm, ResolveInfo info, Boolean checked) {
		this.activity = activity;
		this.packageName = info.activityInfo.packageName;
		this.label = info.loadLabel(pm);
		this.icon = info.loadIcon(pm);
		// A null Boolean would throw here on unboxing.
		this.checked = checked.booleanValue();
	}
}
