/*
 * Handles the result of loading a push message's banner image, the first of two image loads. A
 * non-null bitmap is stored on the owning NotificationMsg along with its loaded flag, and the icon
 * load is then started through the owner. Failure, cancellation or a null bitmap instead removes
 * the message from the owner's gift-message pool and destroys the shared ImageLoader instance.
 */
package com.lenovo.gamecenter.platform.service.push;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.imageloader.core.assist.FailReason;
import com.lenovo.gamecenter.platform.imageloader.core.listener.ImageLoadingListener;

class NotificationBannerListener implements ImageLoadingListener {
    final NotificationMsg owner;
    final NotificationMsg message;
    final Context context;

    NotificationBannerListener(NotificationMsg owner, NotificationMsg message, Context context) {
        this.owner = owner;
        this.message = message;
        this.context = context;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        owner.mGiftMsgPool.remove(message);
        ImageLoader.getInstance().destroy();
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        owner.mGiftMsgPool.remove(message);
        ImageLoader.getInstance().destroy();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
        if (loadedImage != null) {
            // NotificationIconListener shows the notification only when bannerLoaded is already
            // true, so both fields are set before the icon load begins.
            owner.bannerIcon = loadedImage;
            owner.bannerLoaded = true;
            owner.loadIconImage(context, message, message.iconUrl);
        } else {
            owner.mGiftMsgPool.remove(message);
            ImageLoader.getInstance().destroy();
        }
    }
}
