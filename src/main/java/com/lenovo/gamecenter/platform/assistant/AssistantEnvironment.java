/*
 * Decides whether this app should drive the game assistant, and keeps a marker file that mirrors
 * the assistant switch. The marker is a file named after this package under .gameworld/assistant
 * on external storage; prepareAssistantFile creates it while the switch is on and deletes it while
 * it is off. isAssistantHost is true when this app is the host package for the screen size, when
 * that host isn't installed, or when the host has no marker file.
 */
package com.lenovo.gamecenter.platform.assistant;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.lenovo.gamecenter.platform.GameWorld;

import java.io.File;
import java.io.IOException;

final class AssistantEnvironment {
	/**
	 * Set by the first prepareAssistantFile call; later calls reuse the same path.
	 */
	public static File assistantFile = null;

	protected static void prepareAssistantFile(Context context) {
		if (assistantFile == null) {
			File mDir = new File(Environment.getExternalStorageDirectory(),
					".gameworld");
			File mAssistantDir = new File(mDir, "assistant");
			if (!mAssistantDir.exists()) {
				mAssistantDir.mkdirs();
			}

			assistantFile = new File(mAssistantDir, context.getPackageName());
		}

		try {
			if (GameWorld.isAssistantSettingSwitchOpened()) {
				if (!assistantFile.exists()) {
					assistantFile.createNewFile();
				}
			} else {
				if (assistantFile.exists()) {
					assistantFile.delete();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * If the directory is missing it is created and the result is false.
	 */
	protected static boolean assistantFileExists(String hostpackage) {
		File mDir = new File(Environment.getExternalStorageDirectory(),
				".gameworld");
		File mAssistantDir = new File(mDir, "assistant");
		boolean hasFile;
		if (!mAssistantDir.exists()) {
			mAssistantDir.mkdirs();
			hasFile = false;

		} else {
			File tmpFile = new File(mAssistantDir, hostpackage);
			hasFile = tmpFile.exists();
		}
		return hasFile;
	}

	/**
	 * Example: 1080x1920 at density 3.0 gives sqrt(1166400+3686400) ≈ 2202.9 pixels, and
	 * 2202.9/480 ≈ 4.59, which rounds to 5, so the screen counts as small.
	 */
	protected static boolean isSmallScreen(Context mContext) {
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		float density = dm.density;
		double x = Math.pow(width, 2);
		double y = Math.pow(height, 2);
		// screen diagonal in inches, rounded
		long screenSize = Math.round(Math.sqrt(x + y) / (160 * density));
		// Rounding comes first, so a 6.6-inch diagonal becomes 7 and counts as large.
		return Double.compare(screenSize, 7) < 0;

	}

	protected static boolean isHostApp(Context context) {
		String mCurName = context.getPackageName();

		String hostpackage = getHostPackageName(context);

		return hostpackage.equals(mCurName);
	}

	protected static String getHostPackageName(Context mContext) {
		String hostpackage = null;
		if (isSmallScreen(mContext)) {
			hostpackage = "com.lenovo.gameworldphone";
		} else {
			hostpackage = "com.lenovo.gameworld";
		}
		return hostpackage;
	}
	
	/**
	 * Stays true when the package lookup (or anything else) throws, i.e. the host is missing; an
	 * installed host gives true only when it has no marker file.
	 */
	protected static boolean isHostInstalled(Context context) {
		String hostpackage = getHostPackageName(context);
		boolean installed = true;
		try {
			context.getPackageManager().getPackageInfo(hostpackage,
					PackageManager.GET_ACTIVITIES);
			installed = !assistantFileExists(hostpackage);
		} catch (Throwable t) {
		}
		return installed;
	}
	
	protected static boolean isAssistantHost(Context context){
		return AssistantEnvironment.isHostApp(context)
				|| AssistantEnvironment.isHostInstalled(context);
	}
}
