package com.lenovo.gamecenter.platform.imageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.lenovo.gamecenter.platform.imageloader.core.assist.FailReason;

/**
 * Told how the loading of one image goes (Universal Image Loader's listener under the app's name).
 */
public interface ImageLoadingListener {

    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
