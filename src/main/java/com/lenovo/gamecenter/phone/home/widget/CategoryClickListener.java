/*
 * Opens the category detail screen for whichever tab the widget's pager is showing when the enter
 * label is clicked, passing the category group's name, a fixed type of 1 and its id, then logs an
 * analytics event. The pager index is used directly as an index into the list held here, which is
 * the one the widget gave at creation or in its latest update.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lenovo.gamecenter.phone.category.ui.CategoryDetailActivity;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.parsejson.model.index5.AlbumsInfo;
import com.lenovo.gamecenter.platform.parsejson.model.index5.CategoriesInfo;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.util.ArrayList;

/**
 * Opens the detail page of the currently selected category.
 **/
class CategoryClickListener implements View.OnClickListener {
	final CategoryWidget widget;
	final ArrayList categories;

	CategoryClickListener(CategoryWidget widget, ArrayList categories) {
		this.widget = widget;
		this.categories = categories;
	}

	@Override
	public void onClick(View v) {
		Context context = GameWorld.getApplication().getApplicationContext();
		int selectedTabIndex = widget.viewPager.getCurrentItem();
		// The index must be inside the list. A null entry, or one without a group, is ignored: no
		// screen opens and no event is tracked.
		CategoriesInfo selectedTabCategory = (CategoriesInfo) categories.get(selectedTabIndex);
		if (selectedTabCategory != null) {
			AlbumsInfo categoryGroupInfo = selectedTabCategory.category;
			if (categoryGroupInfo != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// NEW_TASK is required because the activity is started from the application
				// context, not from an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.putExtra("category_title", categoryGroupInfo.name);
				intent.putExtra("category_type", 1);
				intent.putExtra("category_cateid", categoryGroupInfo.id);
				intent.setClass(context, CategoryDetailActivity.class);
				intent.setPackage(AppUtil.getOwnPkgname(context));
				context.startActivity(intent);
				AnalyticsTracker.getInstance().trackEvent("FirstPage", "FpClsEnter", categoryGroupInfo.name, 0);
			}
		}
	}
}
