/*
 * Posted for an expanded group: hides the info container and gives the extra view the visibility
 * that VisibilityRunnable chose.
 */
package com.lenovo.gamecenter.phone.home;

import android.view.View;

class VisibilityShowRunnable implements Runnable {

    final VisibilityRunnable parent;
    final int visibility;

    VisibilityShowRunnable(VisibilityRunnable visibilityrunnable, int i) {
        parent = visibilityrunnable;
        visibility = i;
    }

    @Override
    public void run() {
        parent.holder.infoContainer.setVisibility(View.GONE);
        parent.holder.extraView.setVisibility(visibility);
    }

}
