package com.lenovo.gamecenter.phone.mygame;

import android.view.View;

/**
 * A tap on the gift's description folds the gift description open or shut; once tapped, binding keeps the
 * reader's choice.
 */
class DescriptionClickListener implements View.OnClickListener {
	final GiftCardHolder holder;

	DescriptionClickListener(GiftCardHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.descExpanded = true;
		if (holder.collapsed) {
			holder.expandDescription(holder.descText);
		} else {
			holder.collapseDescription(holder.descText);
		}
	}
}
