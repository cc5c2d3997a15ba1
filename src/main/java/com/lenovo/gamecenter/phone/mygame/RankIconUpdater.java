package com.lenovo.gamecenter.phone.mygame;

/**
 * Gift headers carry no rank tag: once the worker reaches the row, the tag view is hidden on the
 * main thread, so a recycled row shows no stale tag.
 */
class RankIconUpdater implements Runnable {
	final MyGiftExpandableAdapter adapter;
	final GroupViewHolder holder;

	RankIconUpdater(MyGiftExpandableAdapter adapter, GroupViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void run() {
		adapter.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (holder.tagText != null) {
					holder.tagText.setVisibility(android.view.View.GONE);
				}
			}
		});
	}
}
