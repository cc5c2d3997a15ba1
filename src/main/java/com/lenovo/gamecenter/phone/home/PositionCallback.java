/*
 * Fly-animation end callback that passes a stored row position to the adapter's item listener. It
 * does nothing when no listener is set.
 */
package com.lenovo.gamecenter.phone.home;

import com.lenovo.gamecenter.phone.home.ui.FlyEndCallback;

class PositionCallback extends FlyEndCallback {
    final GameExpandableAdapter adapter;
    private int position;

    public PositionCallback(GameExpandableAdapter gameAdapter, int i) {
        adapter = gameAdapter;
        position = i;
    }
    
    @Override
    public void onFlyEnd() {
        if (adapter.itemListener != null)
            adapter.itemListener.onItemSelected(position);
    }
    
}
