package com.lenovo.gamecenter.platform.assistant.view;

import android.view.animation.Animation;

/**
 * Once the expanded menu's home button has faded in, the menu slides out; it takes no taps until
 * then.
 */
class HomeBtnAnimListener implements Animation.AnimationListener {

    final AssistantWindowManager manager;

    HomeBtnAnimListener(AssistantWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (manager.expandWindow != null) {
            manager.expandWindow.canClick = false;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (manager.expandWindow != null) {
            manager.expandWindow.exeOutAnim(null);
            manager.expandWindow.canClick = true;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
