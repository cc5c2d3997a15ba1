package com.lenovo.gamecenter.platform.imageloader.core.process;

/**
 * Changes a decoded bitmap (process(Bitmap)); Universal Image Loader's BitmapProcessor under the
 * app's name.
 */
public interface BitmapProcessor extends com.nostra13.universalimageloader.core.process.BitmapProcessor {
}
