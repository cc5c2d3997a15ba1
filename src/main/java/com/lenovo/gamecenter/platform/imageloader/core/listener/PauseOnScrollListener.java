package com.lenovo.gamecenter.platform.imageloader.core.listener;

import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;

/**
 * A list's scroll listener that pauses image loading while the list scrolls or flings, as asked.
 * The app's ImageLoader is one per process over Universal Image Loader's single instance, so that
 * instance is the one paused.
 */
public class PauseOnScrollListener extends com.nostra13.universalimageloader.core.listener.PauseOnScrollListener {

    public PauseOnScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        super(com.nostra13.universalimageloader.core.ImageLoader.getInstance(), pauseOnScroll, pauseOnFling);
    }
}
