/*
 * Handles messages for GuideActivity through a weak reference. Message 1008 opens HomeActivity
 * with FLAG_ACTIVITY_CLEAR_TOP, passes on the guide's index_tab_id (default -1), and then finishes
 * the guide. Other codes, or a collected activity, do nothing.
 */
package com.lenovo.game.phone.introduce;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lenovo.gamecenter.phone.home.ui.HomeActivity;

import java.lang.ref.WeakReference;

final class GuideHandler extends Handler {

    private final WeakReference<GuideActivity> activityRef;

    public GuideHandler(GuideActivity activity) {
        activityRef = new WeakReference<GuideActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        GuideActivity guide = activityRef.get();
        if (guide != null) {

            switch (msg.what) {

            case 1008:

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The key_view_source1 extra is set only when GuideActivity.viewSource is
                // non-empty and contains "Push"; otherwise HomeActivity receives no such extra.
                if (GuideActivity.viewSource != null && GuideActivity.viewSource.length() > 0) {
                    if (GuideActivity.viewSource.contains("Push")) {
                        intent.putExtra("key_view_source1", "Push");
                    }
                }
                intent.setClass(guide, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("index_tab_id",
                        guide.getIntent().getIntExtra("index_tab_id", -1));
                guide.startActivity(intent);
                guide.finish();
                break;

            default:
                break;
            }
        }
    }
}
