/*
 * Copies the view ids of the notification and game assistant layouts from R.id into constants of
 * the same names, so code finds those views through one class. The private constructor keeps it
 * from being instantiated.
 */
package com.lenovo.res;

import com.lenovo.R;

/**
 * Ids of the views in the notification and game assistant layouts.
 */
public final class IdRes {

    public static final int banner_image = R.id.banner_image;
    public static final int status_text = R.id.status_text;
    public static final int title_text = R.id.title_text;
    public static final int tips_text = R.id.tips_text;
    public static final int content_text = R.id.content_text;
    public static final int icon_image = R.id.icon_image;
    public static final int percentTv = R.id.percentTv;
    public static final int systemMemoryView = R.id.systemMemoryView;
    /**
     * The ll_ ids cover six names: strategy, gift, forum, translate, exit and accelerate. Five of
     * them have a matching _text id below; translate has none.
     */
    public static final int ll_strategy = R.id.ll_strategy;
    public static final int ll_gift = R.id.ll_gift;
    public static final int ll_forum = R.id.ll_forum;
    public static final int ll_translate = R.id.ll_translate;
    public static final int ll_exit = R.id.ll_exit;
    public static final int ll_accelerate = R.id.ll_accelerate;
    public static final int ll_anim_parent = R.id.ll_anim_parent;
    public static final int strategy_text = R.id.strategy_text;
    public static final int gift_text = R.id.gift_text;
    public static final int forum_text = R.id.forum_text;
    public static final int exit_text = R.id.exit_text;
    public static final int accelerate_text = R.id.accelerate_text;
    /**
     * updatedMark stands alone, while strategy, gift and home each have their own _updated_mark
     * id.
     */
    public static final int updatedMark = R.id.updatedMark;
    public static final int strategy_updated_mark = R.id.strategy_updated_mark;
    public static final int gift_updated_mark = R.id.gift_updated_mark;
    public static final int home_updated_mark = R.id.home_updated_mark;
    public static final int home_btn = R.id.home_btn;
    public static final int home_btn_parent = R.id.home_btn_parent;
    public static final int initBtn = R.id.initBtn;
    /**
     * The hide buttons come as a left and right pair, like the left and right animations in
     * AnimRes.
     */
    public static final int leftHideBtn = R.id.leftHideBtn;
    public static final int rightHideBtn = R.id.rightHideBtn;
    public static final int ok_btn = R.id.ok_btn;
    public static final int cancel_btn = R.id.cancel_btn;
    public static final int detail_button = R.id.detail_button;
    public static final int releaseAnim = R.id.releaseAnim;
    public static final int initialViewLayout = R.id.initialViewLayout;
    public static final int expand_root = R.id.expand_root;
    public static final int animParent = R.id.animParent;
    public static final int dialog_msg = R.id.dialog_msg;
    /**
     * The dialog ids fall into two prefixes: two start with dialog_msg and three with
     * assistant_dialog.
     */
    public static final int dialog_msg_title = R.id.dialog_msg_title;
    public static final int assistant_dialog_title = R.id.assistant_dialog_title;
    public static final int assistant_dialog_parent = R.id.assistant_dialog_parent;
    public static final int assistant_dialog_layout = R.id.assistant_dialog_layout;

    private IdRes() {
    }
}
