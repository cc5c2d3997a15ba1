package com.lenovo.gamecenter.platform.imageloader.core;

import android.widget.ImageView;

/**
 * The app's image loader: one per process, configured once by GameWorld. It hands the work on to
 * Universal Image Loader's ImageLoader.
 */
public class ImageLoader {

    private static volatile ImageLoader instance;

    private final com.nostra13.universalimageloader.core.ImageLoader mLoader =
            com.nostra13.universalimageloader.core.ImageLoader.getInstance();

    protected ImageLoader() {
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public synchronized void init(ImageLoaderConfiguration configuration) {
        mLoader.init(configuration.getConfiguration());
    }

    public void displayImage(String uri, ImageView imageView) {
        mLoader.displayImage(uri, imageView);
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        mLoader.displayImage(uri, imageView, options.getOptions());
    }

    /** Drops the pending load into imageView, if any. */
    public void cancelDisplayTask(ImageView imageView) {
        mLoader.cancelDisplayTask(imageView);
    }

    /** Stops the loader and forgets its configuration; init must be called again before use. */
    public void destroy() {
        mLoader.destroy();
    }
}
