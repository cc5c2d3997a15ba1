/*
 * A Runnable whose run does nothing; it stores the detail activity it was built with but never
 * reads it.
 */
package com.lenovo.gamecenter.phone.category.ui;

class NoopRunnable
implements Runnable {
    final CategoryDetailActivity activity;

    NoopRunnable(CategoryDetailActivity categoryDetailActivity) {
        this.activity = categoryDetailActivity;
    }

    @Override
    public void run() {
    }
}
