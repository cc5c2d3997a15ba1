/*
 * Switches a group row into its download layout on the UI thread. The three tag labels, the
 * nameView line and the rating bar are hidden, and rankView shows the prebuilt offset/size text
 * next to the progress bar.
 */
package com.lenovo.gamecenter.phone.home;

import android.view.View;

class GroupProgressTextTask implements Runnable {

	final GroupRefreshTask task;
	final GameListHolder holder;
    final StringBuilder sizeText;
	GroupProgressTextTask(GroupRefreshTask groupRefreshTask,
			GameListHolder holderRef, StringBuilder percent) {
		task = groupRefreshTask;
		holder = holderRef;
		sizeText = percent;
	}

	@Override
	public void run() {
		holder.sizeView.setVisibility(View.GONE);
		holder.priceView.setVisibility(View.GONE);
		holder.rankDescView.setVisibility(View.GONE);
		holder.nameView.setVisibility(View.GONE);
		holder.ratingBar.setVisibility(View.GONE);

		holder.rankView.setText(sizeText.toString());
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.rankView.setVisibility(View.VISIBLE);
	}

}
