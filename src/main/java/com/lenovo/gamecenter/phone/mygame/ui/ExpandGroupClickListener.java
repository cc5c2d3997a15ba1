/*
 * Consumes every group click in MyPackagesActivity's expandable list. Returning true tells the
 * list that the click is handled, so the default expand or collapse on a tap does not run.
 */
package com.lenovo.gamecenter.phone.mygame.ui;

import android.view.View;
import android.widget.ExpandableListView;

class ExpandGroupClickListener implements android.widget.ExpandableListView.OnGroupClickListener {
    final MyPackagesActivity activity;

    ExpandGroupClickListener(MyPackagesActivity activ) {
        activity = activ;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
            long id) {
        return true;
    }

}
