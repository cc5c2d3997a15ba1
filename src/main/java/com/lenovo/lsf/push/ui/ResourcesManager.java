/*
 * Downloads images on a shared pool of five threads and decodes Base64 images. loadImage records a
 * URL in loadingUrls and queues an ImageLoadTask. That task fetches the image through
 * downloadDrawable, calls back, and then removes the URL, so a URL already listed is not queued
 * again. shutdown stops the pool and clears the list, and execute rebuilds the pool on the next
 * request.
 */
package com.lenovo.lsf.push.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.InputStream;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 异步下载图片的工具类
 * 
 */
public final class ResourcesManager {
	private static volatile ResourcesManager instance = null;
	private static ExecutorService executor = null;

	/**
	 * Holds URLs that are queued or downloading; loadImage adds them, and ImageLoadTask or
	 * shutdown removes them.
	 */
	static LinkedList<String> loadingUrls = new LinkedList<String>();
	/**
	 * 在线程池中异步下载图片，完成后通过回调返回
	 * 
	 * @param imageUrl
	 *            图片的URL
	 * @param callback
	 *            下载完成后的回调
	 */
	public static void loadImage(final String imageUrl,
			final ImageCallback callback) {
		// An empty or null URL, or one already being fetched, is ignored, and the callback is
		// never called for that request.
		if (TextUtils.isEmpty(imageUrl) || loadingUrls.contains(imageUrl)) {
			return;
		}
		// The URL is recorded before queuing, so a second call for it that arrives meanwhile is
		// dropped.
		loadingUrls.add(imageUrl);
		execute(new ImageLoadTask(imageUrl, callback));
	}


	/**
	 * 下载图片并转换为Drawable
	 * 
	 * @param imageUrl
	 *            图片的URL
	 * @return 下载得到的Drawable，失败时为null
	 */
	static Drawable downloadDrawable(final String imageUrl) {
		Drawable drawable = null;
		HttpClient client = null;
		try {
			final HttpParams httpParams = new BasicHttpParams();
			// Connection and read timeouts are both 20 seconds, and redirects are followed.
			final int timeout_connection = 20000;
			HttpConnectionParams.setConnectionTimeout(httpParams,
					timeout_connection);
			final int timeout_socket = 20000;
			HttpConnectionParams.setSoTimeout(httpParams, timeout_socket);

			HttpClientParams.setRedirecting(httpParams, true);
			client = new DefaultHttpClient(httpParams);

			final String encodedUrl = imageUrl;
			final HttpResponse response = client.execute(new HttpGet(
					encodedUrl));
			// Any status other than 200 returns null without reading the body.
			if (response.getStatusLine().getStatusCode() != 200) {
				return drawable;
			}
			final InputStream in = response.getEntity().getContent();
			// inSampleSize 2 halves each side, so an 800x600 image decodes to 400x300, a quarter
			// of the pixels.
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// 控制缩放比例2，则长宽都是1/2
			options.inSampleSize = 2;
			options.inInputShareable = true;
			options.inPurgeable = true;
			final Bitmap sourceBitmap = BitmapFactory.decodeStream(in, null,
					options);
			// If decoding yields no bitmap, null is returned.
			if (sourceBitmap != null) {
				drawable = new BitmapDrawable(sourceBitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each call builds its own client and shuts its connection manager down here, on
			// success or failure.
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return drawable;
	}

	/**
	 * 关闭线程池
	 */
	public static synchronized void shutdown() {
		// shutdownNow interrupts running downloads and drops queued ones, whose URLs are released.
		// The next loadImage then builds a fresh pool through execute.
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
		loadingUrls.clear();
		instance = null;
	}

	/**
	 * 将decodeBase64处理之后再转化为Bitmap
	 * 
	 * @param base64Str
	 *            处理过的图片的base64Str
	 * @return 为此转化的Bitmap
	 */
	public static Bitmap decodeBase64(final String base64Str) {
		Bitmap bitmap = null;
		try {
			// Invalid Base64 or undecodable bytes yield null rather than an exception.
			final byte[] data = Base64.decode(base64Str, 0);
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 在线程池中执行任务
	 * 
	 * @param command
	 *            要执行的任务
	 */
	private static synchronized void execute(final Runnable command) {
		// 线程池不存在时创建
		if (executor == null) {
			// The pool is created lazily; because the method is synchronized, it is created only
			// once until shutdown clears it.
			executor = Executors.newFixedThreadPool(5);
		}
		try {
			// A submission failure is logged, and the command then never runs.
			executor.execute(command);
		} catch (Exception e) {
			Log.e("ResourcesManager.execute", e.toString());
		}
	}
}
