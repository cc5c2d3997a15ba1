/*
 * Handles the detail screen's back click: the activity is always finished, and for some entry
 * sources the home screen is opened as well.
 */
package com.lenovo.gamecenter.phone.category.ui;

import android.view.View;

import com.lenovo.gamecenter.phone.utils.NavigationHelper;

class BackClickListener
implements View.OnClickListener {
    final CategoryDetailActivity activity;

    BackClickListener(CategoryDetailActivity categoryDetailActivity) {
        this.activity = categoryDetailActivity;
    }

    @Override
    public void onClick(View view) {
        // A null source goes straight to the plain finish. Push is matched as a substring, while
        // the two assistant values must match exactly; matching sources also call backToHome with
        // 1 and the source.
        if (this.activity.source != null && (this.activity.source.contains("Push") || "Assistant".equals(this.activity.source) || "native-game-assistant".equals(this.activity.source))) {
            this.activity.finish();
            NavigationHelper.backToHome(this.activity, 1, this.activity.source);
        } else {
            this.activity.finish();
        }
    }
}
