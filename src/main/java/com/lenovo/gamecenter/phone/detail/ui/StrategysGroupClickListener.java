/*
 * Returning true tells ExpandableListView that the click is handled, which stops its default
 * expand and collapse for any group position.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.view.View;
import android.widget.ExpandableListView;

class StrategysGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final GameStrategysActivity activity;

    StrategysGroupClickListener(GameStrategysActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // consume the click so groups cannot be collapsed
        return true;
    }
}
