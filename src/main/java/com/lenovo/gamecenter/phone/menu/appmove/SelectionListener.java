/*
 * Callback for row check changes; true means every row is now selected.
 */
package com.lenovo.gamecenter.phone.menu.appmove;

public interface SelectionListener {

	void onSelectionChanged(boolean checked);
}
