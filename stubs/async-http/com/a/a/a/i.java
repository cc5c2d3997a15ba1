// Stand-in for android-async-http's PersistentCookieStore under the obfuscated name com.a.a.a.i
// (com.loopj.android:android-async-http:1.4.6): cookies kept in the app's preferences.
package com.a.a.a;

import android.content.Context;

import com.loopj.android.http.PersistentCookieStore;

public class i extends PersistentCookieStore {

	public i(Context context) {
		super(context);
	}
}
