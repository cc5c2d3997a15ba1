package com.lenovo.res;

import com.lenovo.R;

/**
 * Ids of the images of notifications and of the floating game assistant.
 */
public final class DrawableRes {

    public static final int notification_small_icon = R.drawable.notification_small_icon;
    public static final int memory_used_ring = R.drawable.memory_used_ring;
    public static final int leftBackground = R.drawable.left_background;
    public static final int rightBackground = R.drawable.right_background;

    private DrawableRes() {
    }
}
