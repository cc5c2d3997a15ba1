// Stand-in for the HTTP client the app links under the obfuscated name com.a.a.a.a: the
// android-async-http (com.loopj.android:android-async-http:1.4.6) AsyncHttpClient, here a thin
// subclass of that very class which, like the client the app was built against, follows no 308
// redirect and takes answer handlers made on threads without a looper.
package com.a.a.a;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class a extends AsyncHttpClient {

	/**
	 * Redirects are followed for 301, 302, 303 and 307 only, as by the HTTP client the app was
	 * built against: a 308 ("client id expired" from the game center server) reaches the answer
	 * handler as a failure with that status.
	 */
	public a() {
		setEnableRedirects(true);
	}

	/**
	 * An answer handler made on a thread without a looper (a background task) has no thread to
	 * be answered on: as with the client the app was built against, its request then runs on the
	 * calling thread and answers there. Each request gets its own context over the shared one (its
	 * cookie store): requests running at once would otherwise read each other's connection from it.
	 */
	@Override
	protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
			String contentType, ResponseHandlerInterface responseHandler, Context context) {
		httpContext = new BasicHttpContext(httpContext);
		if (!responseHandler.getUseSynchronousMode()) {
			return super.sendRequest(client, httpContext, uriRequest, contentType, responseHandler, context);
		}
		if (contentType != null) {
			uriRequest.setHeader(HEADER_CONTENT_TYPE, contentType);
		}
		responseHandler.setRequestHeaders(uriRequest.getAllHeaders());
		responseHandler.setRequestURI(uriRequest.getURI());
		newAsyncHttpRequest(client, httpContext, uriRequest, contentType, responseHandler, context).run();
		return new RequestHandle(null);
	}
}
