/*
 * Opens the home-fun activity with the magic widget's URL field, which is read at click time so a
 * later refresh takes effect.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.view.View;

import com.lenovo.gamecenter.platform.utils.LauncherActivityUtil;

class MagicArticleClickListener implements View.OnClickListener {
	final HomeMagicWidget owner;

	MagicArticleClickListener(HomeMagicWidget owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		LauncherActivityUtil.startHomeFunActivity("FirstPage_New",
				this.owner.url, true);
	}
}
