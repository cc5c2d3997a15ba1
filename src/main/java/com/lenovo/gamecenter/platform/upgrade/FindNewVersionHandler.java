/*
 * Handles the SUS new-version query result by posting message 1001 with that result to the
 * manager's handler after a 2000 ms delay. UpgradeMessageHandler then passes the string to
 * downloadNewVesion.
 */
package com.lenovo.gamecenter.platform.upgrade;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

/**
 * @ClassName: FindNewVersionHandler
 * @Filename com.lenovo.gamecenter.platform.upgrade/FindNewVersionHandler.java
 *
 */
class FindNewVersionHandler implements SUSUpgradeImpl.FindNewVersionListener {
	
	final UpgradeManager manager;
	
	FindNewVersionHandler(final UpgradeManager manager){
		this.manager = manager;
	}

	@Override
	public void onFindNewVersionListener(String result) {
		Log.d(manager.TAG, "onFindNewVersionListener >> newVersion : " + result);
		//发送下载版本异步事件
        if (!TextUtils.isEmpty(result)) {
            // A null or empty result posts nothing, so no download step follows.
            Message msg = new Message();
            msg.what = 1001;
            msg.obj = result;
            manager.mHandler.sendMessageDelayed(msg, 2000);
        }
		
	}
}
