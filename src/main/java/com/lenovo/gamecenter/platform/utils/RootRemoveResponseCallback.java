/*
 * Follows a shell removal of one package. When the command finishes, it reports the earlier
 * install failure through PackageManagement.sendInstallFailedIntent, using the return code
 * captured at construction. The start and response callbacks only log, and the finished callback
 * sends the intent whatever state it receives.
 */
package com.lenovo.gamecenter.platform.utils;

import android.content.Context;
import android.util.Log;

import galdevio.root.ShellCommand.ShellCommandResponseEx;

/**
 * 强制卸载指定packageName 的回调
 */
final class RootRemoveResponseCallback implements ShellCommandResponseEx{
	final Context context;
	final String packageName;
	final int returnCode;
	
	RootRemoveResponseCallback(String packageName, Context context, int returnCode){
		this.packageName = packageName;
		this.context = context;
		this.returnCode = returnCode;
	}

	@Override
	public void onShellCommandResponse(int state, String response) {
		Log.i("PackageManagement", "remove shell response: " + response);
	}

	@Override
	public void onShellCommandResponseFinished(int state) {
		Log.i("PackageManagement", "remove by shell finished " + this.packageName);
		PackageManagement.sendInstallFailedIntent(context, packageName, returnCode);
	}

	@Override
	public void onShellCommandResponseStarted(int state) {
		Log.i("PackageManagement", "remove by shell started: " + this.packageName	);
	}

}
