package com.lenovo.game.phone.introduce;

import android.view.View;

/**
 * position receives the page's showOverlay value, not its index. With 0, a click moves the pager
 * to page 1.
 */
class PageNextListener implements View.OnClickListener {

    final GuidePagerAdapter adapter;
    final int position;
    
    PageNextListener(GuidePagerAdapter argAdapter, int argPosition) {
        adapter = argAdapter;
        position = argPosition;
    }
    
    @Override
    public void onClick(View v) {
        // move to the next page, or leave the introduction from the overlay page
        if (position != 1) {
            adapter.viewPager.setCurrentItem(position + 1);
        } else {
            adapter.activity.onIntroduceFinished();
        }
    }

}
