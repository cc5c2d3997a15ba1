/*
 * Touch listener that, on each touch event including moves, asks the adapter's expandListener,
 * when one is set, to refresh.
 */
package com.lenovo.gamecenter.phone.home;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
    final GameExpandableAdapter adapter;

    TouchListener(GameExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.d(adapter.TAG, "onTouch >> View : " + v);
        Log.d(adapter.TAG, "onTouch >> onTouchMyListener : " + adapter.expandListener);
        if (adapter.expandListener != null) {
            adapter.expandListener.onRefresh();
        }
        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }
}
