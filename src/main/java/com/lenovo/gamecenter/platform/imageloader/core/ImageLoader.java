package com.lenovo.gamecenter.platform.imageloader.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.lenovo.gamecenter.platform.imageloader.core.assist.FailReason;
import com.lenovo.gamecenter.platform.imageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;

/**
 * The app's image loader: one per process, shared by its users (GameWorld for the screens, each
 * shown push message), each of which takes it with init and gives it back with destroy. It hands
 * the work on to Universal Image Loader's ImageLoader.
 */
public class ImageLoader {

    private static volatile ImageLoader instance;

    private final com.nostra13.universalimageloader.core.ImageLoader mLoader =
            com.nostra13.universalimageloader.core.ImageLoader.getInstance();

    private int mUses;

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

    /**
     * Takes the loader into use. The first use starts it with this configuration; later ones share
     * the running loader and its configuration. Each use ends with destroy().
     */
    public synchronized void init(ImageLoaderConfiguration configuration) {
        if (!mLoader.isInited()) {
            mLoader.init(configuration.getConfiguration());
        }
        mUses++;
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

    /**
     * Loads the image with no view to show it in; the listener gets the bitmap. Each call has a
     * target of its own: Universal Image Loader knows a view-less target by its address, and of two
     * loads of one address the first would be cancelled.
     */
    public void loadImage(String uri, ImageLoadingListener listener) {
        DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
        mLoader.displayImage(uri, new NonViewAware(uri, new ImageSize(screen.widthPixels, screen.heightPixels),
                ViewScaleType.CROP) {
            @Override
            public int getId() {
                return System.identityHashCode(this);
            }
        }, new ListenerAdapter(listener));
    }

    /**
     * Ends one use begun by init. The last one stops the loader and forgets its configuration, so
     * init must come again before the next use; the loads of other uses go on until then.
     */
    public synchronized void destroy() {
        if (mUses > 0 && --mUses == 0) {
            mLoader.destroy();
        }
    }

    /** Passes Universal Image Loader's callbacks on to the app's listener. */
    static class ListenerAdapter implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
        final ImageLoadingListener listener;

        ListenerAdapter(ImageLoadingListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLoadingStarted(String uri, View view) {
            listener.onLoadingStarted(uri, view);
        }

        @Override
        public void onLoadingFailed(String uri, View view,
                com.nostra13.universalimageloader.core.assist.FailReason reason) {
            listener.onLoadingFailed(uri, view, new FailReason(reason.getType(), reason.getCause()));
        }

        @Override
        public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
            listener.onLoadingComplete(uri, view, bitmap);
        }

        @Override
        public void onLoadingCancelled(String uri, View view) {
            listener.onLoadingCancelled(uri, view);
        }
    }
}
