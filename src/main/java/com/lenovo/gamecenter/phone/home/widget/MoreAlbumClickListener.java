/*
 * Reports an album action to the owner's action listener when one is set. It always records a
 * MoreAlbum tracking event, even when no listener receives the action.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.view.View;

import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

class MoreAlbumClickListener implements View.OnClickListener {
	final AlbumWidget owner;

	MoreAlbumClickListener(AlbumWidget owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (this.owner.actionListener != null) {
			ActionInfo actionInfo = new ActionInfo();
			actionInfo.actionId = R.id.album;
			this.owner.actionListener.onAction(actionInfo);
		}
		AnalyticsTracker.getInstance().trackEvent("FirstPage", "MoreAlbum", null, 0);
	}
}
