/*
 * Runs on the adapter's main handler and applies the text built by CategorySizeTask to the
 * holder's size view. It hides that view when the text contains the unspecified label.
 */
package com.lenovo.gamecenter.phone.mygame;

import android.view.View;
import com.lenovo.gamecenter.phone.R;

class CategoryTextUpdater implements Runnable {
	final CategorySizeTask parent;
	final StringBuilder text;

	CategoryTextUpdater(CategorySizeTask parent, StringBuilder text) {
		this.parent = parent;
		this.text = text;
	}

	@Override
	public void run() {
		parent.holder.sizeText.setText(text.toString());
		if (text.toString().contains(
				parent.adapter.context.getString(R.string.unspecified))) {
			parent.holder.sizeText.setVisibility(View.GONE);
		}
	}
}
