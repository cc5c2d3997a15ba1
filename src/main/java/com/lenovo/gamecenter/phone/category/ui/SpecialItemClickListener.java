/*
 * Handles clicks on the special category grid. It builds a VIEW intent for the clicked position,
 * starts it, and then records an analytics event named after that position.
 */
package com.lenovo.gamecenter.phone.category.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lenovo.gamecenter.platform.parsejson.model.CategorySpecialInfo;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

/**
 * Each of positions 0 to 3 opens a different screen. Any other position is ignored.
 */
class SpecialItemClickListener
implements AdapterView.OnItemClickListener {
    final CategoryFragment fragment;

    SpecialItemClickListener(CategoryFragment categoryFragment) {
        this.fragment = categoryFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Nothing happens while specialList is empty. The position is checked only against the
        // list size, not against the four handled positions.
        if (this.fragment.specialList.size() != 0 && this.fragment.specialList.size() >= position) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            // Position 2 opens the detail screen as type 1, using the clicked entry's name but a
            // fixed category id.
            if (position == 2) {
                intent.putExtra("category_title", this.fragment.specialList.get(position).getName());
                intent.putExtra("category_type", 1);
                intent.putExtra("category_cateid", position == 0 ? "CATEGORY-11" : "CATEGORY-13");
                intent.setClass(this.fragment.getActivity(), CategoryDetailActivity.class);
            } else if (position == 0) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("com.lenovo.gamecenter.action_HOME_LARGE_LIST");
                intent.setPackage(AppUtil.getOwnPkgname(this.fragment.getActivity()));
                intent.putExtra("key_category_name", "Class");
            } else if (position == 1) {
                CategorySpecialInfo info = this.fragment.specialList.get(position);
                intent.putExtra("category_title", info.getName());
                intent.putExtra("category_type", 0);
                intent.putExtra("category_cateid", info.getId());
                intent.putExtra("category_index", 0);
                intent.setClass(this.fragment.getActivity(), CategoryDetailActivity.class);
            } else if (position == 3) {
                // Position 3 opens the models screen, titled with the name of the entry at that
                // position.
                intent.setClass(this.fragment.getActivity(), ModelsCategoryActivity.class);
                intent.putExtra("key_category_name", this.fragment.specialList.get(position).getName());
            } else {
                // Positions above 3 return before the intent is started, so enterNames below is
                // never read out of range.
                return;
            }
            this.fragment.startActivity(intent);
            com.lenovo.lps.reaper.sdk.params.ParamMap eventParams = new com.lenovo.lps.reaper.sdk.params.ParamMap();
            // The event carries the clicked entry's id and uses enterNames[position] as its
            // action; for example, position 1 logs CrackEnter.
            eventParams.put(1, "catId", this.fragment.specialList.get(position).getId());
            AnalyticsTracker.getInstance().trackEvent("Class", this.fragment.enterNames[position], this.fragment.specialList.get(position).getName(), -1, eventParams);
        }
    }
}
