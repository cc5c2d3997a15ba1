package com.lenovo.gamecenter.platform.imageloader.cache.memory.impl;

/**
 * Memory cache of decoded images that drops the least recently used ones beyond maxSize bytes.
 */
public class LruMemoryCache extends com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache {

    public LruMemoryCache(int maxSize) {
        super(maxSize);
    }
}
