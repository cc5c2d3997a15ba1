/*
 * Collects image loader settings into Universal Image Loader's configuration builder, unwrapping
 * the app's types as it goes. Cache classes are passed as they are, since they extend the
 * library's, while enums and options give up their library values. build wraps the result in an
 * ImageLoaderConfiguration.
 */
package com.lenovo.gamecenter.platform.imageloader.core;

import android.content.Context;

import com.lenovo.gamecenter.platform.imageloader.cache.disc.impl.UnlimitedDiscCache;
import com.lenovo.gamecenter.platform.imageloader.cache.memory.impl.LruMemoryCache;
import com.lenovo.gamecenter.platform.imageloader.core.assist.QueueProcessingType;

/**
 * Builds an ImageLoaderConfiguration, handing each setting on to Universal Image Loader's builder.
 */
public class ImageLoaderConfiguration$Builder {

    private final com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder mBuilder;

    public ImageLoaderConfiguration$Builder(Context context) {
        mBuilder = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context);
    }

    public ImageLoaderConfiguration$Builder threadPoolSize(int threadPoolSize) {
        mBuilder.threadPoolSize(threadPoolSize);
        return this;
    }

    public ImageLoaderConfiguration$Builder threadPriority(int threadPriority) {
        mBuilder.threadPriority(threadPriority);
        return this;
    }

    /**
     * Only the app's LruMemoryCache is accepted; by inheritance it is the library's cache.
     */
    public ImageLoaderConfiguration$Builder memoryCache(LruMemoryCache memoryCache) {
        mBuilder.memoryCache(memoryCache);
        return this;
    }

    /**
     * Maps onto the library's diskCache setting.
     */
    public ImageLoaderConfiguration$Builder discCache(UnlimitedDiscCache discCache) {
        mBuilder.diskCache(discCache);
        return this;
    }

    public ImageLoaderConfiguration$Builder denyCacheImageMultipleSizesInMemory() {
        mBuilder.denyCacheImageMultipleSizesInMemory();
        return this;
    }

    public ImageLoaderConfiguration$Builder tasksProcessingOrder(QueueProcessingType type) {
        mBuilder.tasksProcessingOrder(type.getType());
        return this;
    }

    /**
     * Options used by display calls that pass none of their own.
     */
    public ImageLoaderConfiguration$Builder defaultDisplayImageOptions(DisplayImageOptions options) {
        mBuilder.defaultDisplayImageOptions(options.getOptions());
        return this;
    }

    /**
     * The configuration's constructor is package-private, so this is the way to make one.
     */
    public ImageLoaderConfiguration build() {
        return new ImageLoaderConfiguration(mBuilder.build());
    }
}
