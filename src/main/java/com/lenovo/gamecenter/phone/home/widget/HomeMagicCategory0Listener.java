/*
 * Click handler for the first magic category. It opens the home-fun screen in this app's package
 * and passes the name from the first tab title with position 0, the same result as the general
 * branch of HomeMagicWidget.onItemSelected for position 0.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lenovo.gamecenter.phone.utils.HomeTabTitles;
import com.lenovo.gamecenter.platform.GameWorld;

class HomeMagicCategory0Listener implements View.OnClickListener {
	final HomeMagicWidget owner;

	HomeMagicCategory0Listener(HomeMagicWidget owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		Context context = GameWorld.getApplication()
				.getApplicationContext();
		Intent intent = new Intent("com.lenovo.gamecenter.action.HOMEFUN");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setPackage(context.getPackageName());
		intent.putExtra(
				"key_category_name",
				context.getString(HomeTabTitles.titles[0]));
		intent.putExtra("pos", 0);
		context.startActivity(intent);
	}
}
