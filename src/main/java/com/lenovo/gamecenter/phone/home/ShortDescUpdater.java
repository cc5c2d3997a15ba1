/*
 * Posted by ShortDescRunnable; on the UI handler's thread it sets the built text on the holder's
 * short-description view.
 */
package com.lenovo.gamecenter.phone.home;

class ShortDescUpdater implements Runnable {
    final ShortDescRunnable parent;
    final StringBuilder builder;

    ShortDescUpdater(ShortDescRunnable rankdescrunnable, StringBuilder builder1) {
        parent = rankdescrunnable;
        builder = builder1;
    }

    @Override
    public void run() {
        parent.holder.shortDescView.setText(builder.toString());
    }

}
