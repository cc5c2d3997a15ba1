/*
 * Second task posted by UserTopLoader; resizes the user-top list after its new games have been
 * set.
 */
package com.lenovo.gamecenter.phone.home.widget;

class UserTopRefreshTask implements Runnable {
	final UserTopLoader loader;

	UserTopRefreshTask(UserTopLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		this.loader.owner.fitListHeight();
	}
}
