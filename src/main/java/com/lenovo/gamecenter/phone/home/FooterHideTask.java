/*
 * Runnable, posted by FooterVisibilityTask to the UI handler, that sets the holder's footer
 * container to VISIBLE.
 */
package com.lenovo.gamecenter.phone.home;

import android.view.View;

class FooterHideTask implements Runnable {
    final FooterVisibilityTask parent;
    
    FooterHideTask(FooterVisibilityTask parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        parent.holder.container.setVisibility(View.VISIBLE);
    }
}
