/*
 * Runs on the adapter's UI handler and writes the text built by RankDescRunnable into the row's
 * name view.
 */
package com.lenovo.gamecenter.phone.home;

class RankDescUpdater implements Runnable {
    final RankDescRunnable parent;
    final StringBuilder builder;

    RankDescUpdater(RankDescRunnable rankdescrunnable, StringBuilder builder1) {
        parent = rankdescrunnable;
        builder = builder1;
    }

    @Override
    public void run() {
        parent.holder.nameView.setText(builder.toString());
    }

}
