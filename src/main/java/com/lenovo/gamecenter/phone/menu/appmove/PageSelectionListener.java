package com.lenovo.gamecenter.phone.menu.appmove;

/**
 * Brings a page's move button and select-all box up to date when a row is ticked or unticked:
 * page 0 is the phone list, page 1 the SD card list.
 */
class PageSelectionListener implements SelectionListener {
	final GWAppsMoveActivity activity;
	final int page;

	PageSelectionListener(GWAppsMoveActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onSelectionChanged(boolean checked) {
		if (page == 0) {
			activity.internalSelectAll.setChecked(checked);
			activity.updateInternalButton();
		} else {
			activity.externalSelectAll.setChecked(checked);
			activity.updateExternalButton();
		}
	}
}
