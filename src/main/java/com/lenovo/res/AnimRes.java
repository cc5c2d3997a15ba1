/*
 * Copies each animation id of the floating game assistant from R.anim into a named constant. The
 * private constructor keeps the class from being instantiated.
 */
package com.lenovo.res;

import com.lenovo.R;

/**
 * Ids of the animations of the floating game assistant.
 */
public final class AnimRes {

    /**
     * Most constants come in left and right pairs whose names differ only in the side.
     */
    public static final int leftShowAnim = R.anim.left_show_anim;
    public static final int rightShowAnim = R.anim.right_show_anim;
    public static final int leftHideAnim = R.anim.left_hide_anim;
    public static final int rightHideAnim = R.anim.right_hide_anim;
    public static final int hide_btn_left_in = R.anim.hide_btn_left_in;
    public static final int hide_btn_right_in = R.anim.hide_btn_right_in;
    public static final int expand_in_left = R.anim.expand_in_left;
    public static final int expand_in_right = R.anim.expand_in_right;
    public static final int expand_out_left = R.anim.expand_out_left;
    public static final int expand_out_right = R.anim.expand_out_right;
    public static final int dialog_show = R.anim.dialog_show;
    public static final int dialog_dismiss = R.anim.dialog_dismiss;

    private AnimRes() {
    }
}
