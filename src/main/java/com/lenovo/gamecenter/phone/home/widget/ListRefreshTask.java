/*
 * Posted by GameListLoader after the new games are set; asks the owning widget to adjust its list
 * height.
 */
package com.lenovo.gamecenter.phone.home.widget;

class ListRefreshTask implements Runnable {
	final GameListLoader loader;

	ListRefreshTask(GameListLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		this.loader.owner.adjustListHeight();
	}
}
