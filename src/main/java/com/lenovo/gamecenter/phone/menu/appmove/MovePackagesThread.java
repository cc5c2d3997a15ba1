package com.lenovo.gamecenter.phone.menu.appmove;

import galdevio.app.GaldevioPackageManager;
import galdevio.services.IGaldevioPackageMoveObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Moves the packages one by one through the system package manager (flags 1: to the phone, 2: to
 * the SD card). Without that privilege (no root, no vendor ROM) the packages are left pending, and
 * the activity opens each one's system settings page so the user moves it there.
 */
class MovePackagesThread extends Thread {
	final GWAppsMoveActivity activity;
	private final Map<String, AppItem> items;
	private final GaldevioPackageManager lpm;
	private final ArrayList<String> packages;
	private final int flags;

	MovePackagesThread(GWAppsMoveActivity activity, Map<String, AppItem> items, GaldevioPackageManager lpm,
			ArrayList<String> packages, int flags) {
		this.activity = activity;
		this.items = items;
		this.lpm = lpm;
		this.packages = packages;
		this.flags = flags;
	}

	@Override
	public void run() {
		activity.isMoving = true;
		activity.handler.sendEmptyMessage(4);
		Map<String, AppItem> pending = new HashMap<String, AppItem>();
		for (String pkg : packages) {
			if (!move(pkg)) {
				pending.put(pkg, items.get(pkg));
			}
		}
		activity.pendingPackages = pending;
		activity.pendingOperation = flags == 2 ? 1 : 2;
		activity.handler.sendEmptyMessage(7);
	}

	private boolean move(String pkg) {
		if (lpm == null) {
			return false;
		}
		final CountDownLatch done = new CountDownLatch(1);
		final int[] result = { -1 };
		try {
			lpm.movePackage(pkg, new IGaldevioPackageMoveObserver.Stub() {
				@Override
				public void packageMoved(String packageName, int returnCode) {
					result[0] = returnCode;
					done.countDown();
				}
			}, flags);
			done.await();
		} catch (Exception e) {
			return false;
		}
		return result[0] == 1;
	}
}
