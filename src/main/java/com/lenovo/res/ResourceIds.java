package com.lenovo.res;

public final class ResourceIds {
    /**
     * Compile-time constant, so callers inline the value and need rebuilding when it changes.
     */
    public static final int resourceId = 2131099648;
}
