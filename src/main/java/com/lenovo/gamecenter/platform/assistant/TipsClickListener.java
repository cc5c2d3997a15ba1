/*
 * Handles a tap on the tip: removes the view, turns the assistant setting switch on, then calls
 * notifySwitchChanged(true) on the gamecenter_assistant sub-service. That resets the tips, and the
 * task re-enters the top game with the assistant.
 */
package com.lenovo.gamecenter.platform.assistant;

import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.lenovo.gamecenter.platform.GameWorld;

class TipsClickListener implements View.OnClickListener {
	final OpenAssistantTipsController owner;

	TipsClickListener(OpenAssistantTipsController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.removeTipsView();

		GameWorld.setAssistantSettingSwitchStatus(true);
		GCAssistantService s = (GCAssistantService) owner.service
				.getSubService("gamecenter_assistant");
		Log.i("LCZ", "OpenAssistantTips: onClick, GCAssistantService="+s);
		if (s != null) {
			try {
				s.notifySwitchChanged(true);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			Log.d("LCZ",
					"========== Cannot get AssistantService during open switch 1");
		}
	}
}
