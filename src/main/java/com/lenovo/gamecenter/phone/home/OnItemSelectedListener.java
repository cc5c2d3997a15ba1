/*
 * Callback that receives the position of a selected item.
 */
package com.lenovo.gamecenter.phone.home;

public interface OnItemSelectedListener {
    void onItemSelected(int position);
}
