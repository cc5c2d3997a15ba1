/*
 * Copies layout ids from R.layout into named constants. The private constructor keeps the class
 * from being instantiated.
 */
package com.lenovo.res;

import com.lenovo.R;

/**
 * Ids of the layouts of push notifications and of the floating game assistant.
 */
public final class LayoutRes {

    public static final int notification_big = R.layout.notification_big;
    public static final int notification_big_v21 = R.layout.notification_big_v21;
    public static final int notification_banner = R.layout.notification_banner;
    /**
     * This is the only renamed entry: layoutInitView holds R.layout.assistant_init_view, and the
     * rest keep their R names.
     */
    public static final int layoutInitView = R.layout.assistant_init_view;
    public static final int assistant_expand_left = R.layout.assistant_expand_left;
    public static final int assistant_expand_right = R.layout.assistant_expand_right;
    public static final int assistant_exit_dialog = R.layout.assistant_exit_dialog;

    private LayoutRes() {
    }
}
