/*
 * Holds one listed app for the move screens: label, ApplicationInfo, formatted and raw file size,
 * icon, a selection flag and a movable flag. setChecked returns the item itself, so a caller can
 * mark it and store it in a map in one expression.
 */
package com.lenovo.gamecenter.phone.menu.appmove;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

public class AppItem {

    public String label;
    public ApplicationInfo appInfo;
    public String sizeText = "";
    public boolean checked = false;
    private long size = 0;
    public boolean movable = true;
    public Drawable icon;

    public AppItem(String label,
    	ApplicationInfo appInfo,
    	String sizeText,
    	long size,
    	Drawable icon) {
        this.label = label;
        this.appInfo = appInfo;
        this.sizeText = sizeText;
        this.size = size;
        this.icon = icon;
    }

    public AppItem setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public boolean isMovable() {
    	return this.movable;
    }
}
