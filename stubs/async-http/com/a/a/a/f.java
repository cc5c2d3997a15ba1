// Stand-in for android-async-http's TextHttpResponseHandler under the obfuscated name com.a.a.a.f
// (com.loopj.android:android-async-http:1.4.6): the answer handed on as a String.
package com.a.a.a;

import com.loopj.android.http.TextHttpResponseHandler;

public abstract class f extends TextHttpResponseHandler {
}
