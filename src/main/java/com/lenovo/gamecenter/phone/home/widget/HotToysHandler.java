/*
 * Handler that keeps a reference to its HotToysWidget and adds no message handling.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.os.Handler;

class HotToysHandler extends Handler {
	final HotToysWidget widget;

	HotToysHandler(HotToysWidget widget) {
		this.widget = widget;
	}

}
