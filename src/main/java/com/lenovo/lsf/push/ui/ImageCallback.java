/*
 * Receives the result of an asynchronous image download, which may be null.
 */
package com.lenovo.lsf.push.ui;

import android.graphics.drawable.Drawable;

/**
 * 异步处理图片下载的接口。
 * 
 * */
interface ImageCallback {
	void onLoaded(final Drawable drawable);
}
