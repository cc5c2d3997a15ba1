/*
 * Runnable that applies a visibility value, chosen by FooterVisibilityTask, to the footer
 * container of the parent's holder.
 */
package com.lenovo.gamecenter.phone.home;

class FooterShowTask implements Runnable {
    final FooterVisibilityTask parent;
    final int visibility;

    FooterShowTask(FooterVisibilityTask parent, int visibility) {
        this.parent = parent;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        parent.holder.container.setVisibility(visibility);
    }
}
