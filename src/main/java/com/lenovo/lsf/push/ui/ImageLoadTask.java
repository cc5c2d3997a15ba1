/*
 * Pool job queued by ResourcesManager.loadImage. It downloads one URL and hands the drawable,
 * possibly null, to the callback on the worker thread.
 */
package com.lenovo.lsf.push.ui;

import android.graphics.drawable.Drawable;

final class ImageLoadTask implements Runnable {
	final String url;
	final ImageCallback callback;

	ImageLoadTask(final String url, final ImageCallback callback) {
		this.url = url;
		this.callback = callback;
	}

	@Override
	public final void run() {
		try {
			final Drawable drawable = ResourcesManager.downloadDrawable(this.url);
			this.callback.onLoaded(drawable);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This runs even when the download or the callback fails, so loadImage will accept
			// this URL again.
			ResourcesManager.loadingUrls.remove(this.url);
		}
	}
}
