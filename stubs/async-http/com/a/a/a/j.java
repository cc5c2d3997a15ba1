// Stand-in for android-async-http's RequestParams under the obfuscated name com.a.a.a.j
// (com.loopj.android:android-async-http:1.4.6).
package com.a.a.a;

import com.loopj.android.http.RequestParams;

public class j extends RequestParams {

	/** put */
	public void a(String key, String value) {
		put(key, value);
	}
}
