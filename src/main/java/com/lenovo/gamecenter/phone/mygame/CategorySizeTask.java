/*
 * Builds a group row's "category | size" caption off the UI thread. getGroupView posts it to the
 * adapter's worker handler. It uses the unspecified label when the category name is invalid. It
 * then hands the text to CategoryTextUpdater through the adapter's main handler, so the view is
 * touched only on that thread.
 */
package com.lenovo.gamecenter.phone.mygame;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.parsejson.model.GameItem;
import com.lenovo.gamecenter.platform.utils.AppUtil;

class CategorySizeTask implements Runnable {
	final MyGiftExpandableAdapter adapter;
	final GameItem item;
	final GroupViewHolder holder;

	CategorySizeTask(MyGiftExpandableAdapter adapter, GameItem item,
			GroupViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void run() {
		final StringBuilder sb = new StringBuilder();

		sb.append(
				UiUtils.isInvalidString(item.getCategoryName()) ? adapter.context
						.getString(R.string.unspecified)
						: item.getCategoryName()).append(" | ")
				.append(AppUtil.formatSize(item.getSize()));
		adapter.mainHandler.post(new CategoryTextUpdater(this, sb));
	}
}
