/*
 * Handles a tap on one row's check box. It adds or removes that row's AppItem in the adapter's
 * selection map by package name, then tells the adapter's SelectionListener, if any, whether every
 * row is now selected.
 */
package com.lenovo.gamecenter.phone.menu.appmove;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

class CheckClickListener implements View.OnClickListener {

    final int position;

    final AppListAdapter adapter;

    CheckClickListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof CheckBox) {
            CheckBox checkBox = (CheckBox) v;
            // isChecked already reflects the new state here, because the box toggles before its
            // click listener runs.
            if (checkBox.isChecked()) {
                adapter.selected.put(adapter.items.get(position).appInfo.packageName, adapter.items.get(position).setChecked(true));
                Log.i("jdoe", adapter.selected.size()+"   "+adapter.items.size());
                // Example: with 3 rows and 2 already selected, ticking the third makes both sizes
                // 3, so the listener gets true; any other count gives false.
                if(adapter.selected.size() == adapter.items.size()){
                	if(adapter.listener != null){
                    	adapter.listener.onSelectionChanged(true);
                    }
                }else{
                	if(adapter.listener != null){
                    	adapter.listener.onSelectionChanged(false);
                    }
                }
                
            } else {
                // Unticking removes the entry without clearing the item's checked flag; getView
                // treats a missing entry as unchecked.
                adapter.selected.remove(adapter.items.get(position).appInfo.packageName);
                if(adapter.listener != null){
                	adapter.listener.onSelectionChanged(false);
                }
                
            }

        }

    }


}
