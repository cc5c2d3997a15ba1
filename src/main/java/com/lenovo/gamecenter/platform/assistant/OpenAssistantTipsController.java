/*
 * Shows the tip that offers to open the assistant when a game starts with the switch off, and
 * removes it when the game ends, after 6000 ms through TipsHideRunnable, or on a tap through
 * TipsClickListener. The view is inflated once and reused, while AssistantTipsLogic decides
 * whether a tip is due and supplies its text.
 */
package com.lenovo.gamecenter.platform.assistant;

import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.lenovo.R;
import com.lenovo.gamecenter.platform.assistant.view.OpenAssistantTipsView;
import com.lenovo.gamecenter.platform.service.GCService;

final class OpenAssistantTipsController {
	GCService service;
	private Handler handler;
	
	private OpenAssistantTipsView tipsView = null;
	private Runnable hideTipsRunnable = new TipsHideRunnable(this);
	private View.OnClickListener clickListener = new TipsClickListener(this);
	
	protected final AssistantTipsLogic tipsLogic;

	public OpenAssistantTipsController(GCService service, Handler handler) {
		this.service = service;
		this.handler = handler;
		tipsLogic = new AssistantTipsLogic(service.getApplicationContext());
	}
	
	final void removeTipsView() {
		if (tipsView != null) {
			tipsView.removeFromWindow();
		}
	}

	protected void onGameStart() {
		if (tipsLogic.shouldShowTips()) {
			Log.d("LCZ", "========== onGameStart: show tips");
			if (tipsView == null) {
				tipsView = (OpenAssistantTipsView) LayoutInflater.from(
						service.getApplicationContext()).inflate(
						R.layout.open_assistant_tips_view, null);
				tipsView.setOnClickListener(clickListener);
			}
			tipsView.setTipsText(tipsLogic.getCurrentTip());
			tipsView.addToWindow();
			// The index and show time are updated after display, so the next game start the same
			// day shows no tip and a later one shows the next text.
			tipsLogic.incrementTipsIndex();

			// Removes the tip after six seconds on the shared handler.
			handler.postDelayed(hideTipsRunnable, 6000L);
			tipsLogic.recordTipShown();
		} else {
			Log.d("LCZ", "========== onGameStart: dont show tips");
		}
	}

	protected void onGameEnd() {
		removeTipsView();
		Log.d("LCZ", "========== onGameEnd: dismissTipsView");
	}
}
