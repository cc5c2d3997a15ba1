/*
 * Handles messages that CategoryFragment.onMessageReceive posts again, on the thread that created
 * this handler. The target fragment is held weakly and checked first, so messages that arrive
 * after it is collected are dropped. The strong fragment field only supplies the log tag.
 */
package com.lenovo.gamecenter.phone.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

final class FragmentMessageHandler extends Handler {
	final CategoryFragment fragment;

	private final WeakReference<CategoryFragment> fragmentRef;

	public FragmentMessageHandler(CategoryFragment fragment, CategoryFragment target) {
		super();
		this.fragment = fragment;
		this.fragmentRef = new WeakReference<CategoryFragment>(target);
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragmentRef == null) {
			return;
		}
		CategoryFragment fragment = fragmentRef.get();
		if (fragment == null) {
			return;
		}

		Log.d(this.fragment.tag, "MessageHandler >> msg.what : " + msg.what);
		switch (msg.what) {

		// Refresh the list item of the package named in the message.
		case 125:
		case 129:
		case 152:
		case 156:
		case 157:
		case 158:
		case 159:
		case 160:
		case 161:
			// getData yields an empty Bundle when none was set, so a missing key gives null and
			// refreshItem returns without change.
			Bundle bundle = msg.getData();
			String pkgName = bundle.getString("key_package_name");
			fragment.refreshItem(pkgName);
			break;

		default:
			// Any other code goes to the base Handler.
			super.handleMessage(msg);
		}
	}
}
