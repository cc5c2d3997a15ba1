/*
 * Wraps one Universal Image Loader options object. The nested Builder forwards each call to that
 * library's builder, and build wraps the result. getOptions is package-private, so only code in
 * this package, such as ImageLoader and the configuration builder, unwraps it.
 */
package com.lenovo.gamecenter.platform.imageloader.core;

import android.graphics.Bitmap;

import com.lenovo.gamecenter.platform.imageloader.core.assist.ImageScaleType;
import com.lenovo.gamecenter.platform.imageloader.core.process.BitmapProcessor;

/**
 * How an image is shown: placeholders, caching, decoding. Universal Image Loader's
 * DisplayImageOptions under the app's name.
 */
public final class DisplayImageOptions {

    private final com.nostra13.universalimageloader.core.DisplayImageOptions mOptions;

    private DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        mOptions = options;
    }

    com.nostra13.universalimageloader.core.DisplayImageOptions getOptions() {
        return mOptions;
    }

    /**
     * The library's default options, wrapped.
     */
    public static DisplayImageOptions createSimple() {
        return new DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions.createSimple());
    }

    public static class Builder {

        /**
         * All settings gather here, and each Builder owns its own library builder.
         */
        private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder mBuilder =
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

        /**
         * The stub image is what the library calls the image shown while loading.
         */
        public Builder showStubImage(int imageRes) {
            mBuilder.showImageOnLoading(imageRes);
            return this;
        }

        public Builder showImageForEmptyUri(int imageRes) {
            mBuilder.showImageForEmptyUri(imageRes);
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            mBuilder.showImageOnFail(imageRes);
            return this;
        }

        public Builder cacheInMemory(boolean cacheInMemory) {
            mBuilder.cacheInMemory(cacheInMemory);
            return this;
        }

        public Builder cacheOnDisc() {
            return cacheOnDisc(true);
        }

        /**
         * Maps onto the library's cacheOnDisk setting.
         */
        public Builder cacheOnDisc(boolean cacheOnDisc) {
            mBuilder.cacheOnDisk(cacheOnDisc);
            return this;
        }

        /**
         * Passes on the library enum that the app's ImageScaleType carries.
         */
        public Builder imageScaleType(ImageScaleType imageScaleType) {
            mBuilder.imageScaleType(imageScaleType.getScaleType());
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
            mBuilder.bitmapConfig(bitmapConfig);
            return this;
        }

        /** Runs on each decoded bitmap before it is cached in memory. */
        public Builder preProcessor(BitmapProcessor preProcessor) {
            mBuilder.preProcessor(preProcessor);
            return this;
        }

        /**
         * Copies every setting of options into this builder, replacing those set before; calls
         * made after it override them again.
         */
        public Builder cloneFrom(DisplayImageOptions options) {
            mBuilder.cloneFrom(options.getOptions());
            return this;
        }

        /**
         * Each call wraps a new options object built from the builder's current settings, so one
         * builder can make several.
         */
        public DisplayImageOptions build() {
            return new DisplayImageOptions(mBuilder.build());
        }
    }
}
