/*
 * Posted for a collapsed group: shows the child row's info container and removes the extra view
 * from the layout.
 */
package com.lenovo.gamecenter.phone.home;

import android.view.View;

class VisibilityHideRunnable implements Runnable {

    final VisibilityRunnable parent;

    VisibilityHideRunnable(VisibilityRunnable visibilityrunnable) {
        parent = visibilityrunnable;
    }

    @Override
    public void run() {
        parent.holder.infoContainer.setVisibility(View.VISIBLE);
        parent.holder.extraView.setVisibility(View.GONE);
    }
}
