/*
 * Handles the SUS download-complete callback. It stores the downloaded file's path and the
 * downloaded state in the upgrade preferences and makes the file world-readable. It then posts
 * message 1002 with the path to the manager's handler, which runs installNewVersion.
 */
package com.lenovo.gamecenter.platform.upgrade;

import android.os.Message;
import android.util.Log;

/**
 * @ClassName: DownloadFinishHandler
 * @Filename com.lenovo.gamecenter.platform.upgrade/DownloadFinishHandler.java
 *
 */
class DownloadFinishHandler implements SUSUpgradeImpl.DownloadFinishListener{
	
	final UpgradeManager manager;
	
	DownloadFinishHandler(final UpgradeManager manager){
		this.manager = manager;
	}

	@Override
	public void onDownloadFinishListener(String result) {
		Log.d(manager.TAG, "onDownloadFinishListener >> path : " + result + " ; isStartVersionUpdateFlag : " + UpgradeManager.isStartVersionUpdateFlag);
        UpgradeUtil.saveDownloadPath(result);                   //保存 下载路径
        // The state is saved before the message is posted, so a later reader already sees
        // DWONLOADED.
        UpgradeUtil.saveDownloadState(State.DWONLOADED.getValue());                         //保存 下载状态 是否下载
        UpgradeUtil.chmod("644", result);
        Message msg = new Message();
        msg.what = 1002; //下载完成后，进行 安装操作  发出静默安装 事件
        msg.obj = result;
        manager.mHandler.sendMessage(msg);
	}
}
