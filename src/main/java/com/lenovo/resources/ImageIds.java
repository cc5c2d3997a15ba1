package com.lenovo.resources;

import com.lenovo.R;

/**
 * Ids of the app's shared images.
 */
public final class ImageIds {

    /** Shown while an image loads, for an empty address and when loading fails. */
    public static final int placeholder = R.drawable.placeholder;

    private ImageIds() {
    }
}
