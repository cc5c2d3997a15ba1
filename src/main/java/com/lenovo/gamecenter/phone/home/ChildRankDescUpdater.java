/*
 * Posted by ChildRankDescRunnable to the adapter's UI handler; it writes the built text into the
 * child row's rank view on that handler's thread.
 */
package com.lenovo.gamecenter.phone.home;

class ChildRankDescUpdater implements Runnable {

    final ChildRankDescRunnable parent;
    final StringBuilder builder;

    ChildRankDescUpdater(ChildRankDescRunnable childrankdescrunnable,
            StringBuilder builder1) {
        parent = childrankdescrunnable;
        builder = builder1;
    }

    @Override
    public void run() {
        parent.holder.rankView.setText(builder.toString());
    }

}
