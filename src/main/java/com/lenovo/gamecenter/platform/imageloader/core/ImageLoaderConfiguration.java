package com.lenovo.gamecenter.platform.imageloader.core;

/**
 * The image loader's set-up (threads, caches, default options), made by
 * ImageLoaderConfiguration$Builder. Universal Image Loader's configuration under the app's name.
 */
public final class ImageLoaderConfiguration {

    private final com.nostra13.universalimageloader.core.ImageLoaderConfiguration mConfiguration;

    ImageLoaderConfiguration(com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration) {
        mConfiguration = configuration;
    }

    com.nostra13.universalimageloader.core.ImageLoaderConfiguration getConfiguration() {
        return mConfiguration;
    }
}
