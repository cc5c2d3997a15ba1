package com.lenovo.gamecenter.platform.imageloader.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's folders on storage.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /**
     * The folder cacheDir on external storage when it is mounted and may be written, else the
     * app's cache folder.
     */
    public static File getOwnCacheDirectory(Context context, String cacheDir) {
        return com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(context, cacheDir);
    }
}
