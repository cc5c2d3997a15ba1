package com.lenovo.gamecenter.phone.mygame;

import android.view.View;

/**
 * A tap on the expander button folds the gift description open or shut; once tapped, binding keeps the
 * reader's choice.
 */
class ExpanderClickListener implements View.OnClickListener {
	final GiftCardHolder holder;

	ExpanderClickListener(GiftCardHolder holder) {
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
