/*
 * Restores a group row's idle layout on the UI thread: the progress bar and rankView are hidden,
 * and the rating bar, nameView line and three tag labels are shown, as in getGroupView's
 * non-downloading branch.
 */
package com.lenovo.gamecenter.phone.home;

import android.view.View;

class GroupShowButtonTask implements Runnable {

	final GroupRefreshTask task;
	final GameListHolder holder;
	GroupShowButtonTask(GroupRefreshTask groupRefreshTask,
			GameListHolder holderRef) {
		task = groupRefreshTask;
		holder = holderRef;
	}

	@Override
	public void run() {
		holder.progressBar.setVisibility(View.GONE);
		holder.rankView.setVisibility(View.GONE);

		holder.ratingBar.setVisibility(View.VISIBLE);
		holder.nameView.setVisibility(View.VISIBLE);
		holder.rankDescView.setVisibility(View.VISIBLE);
		holder.priceView.setVisibility(View.VISIBLE);
		holder.sizeView.setVisibility(View.VISIBLE);
	}

}
