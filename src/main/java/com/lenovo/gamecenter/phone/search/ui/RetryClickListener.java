/*
 * Click listener on the search empty view that retries the search. The retry runs only if the
 * network check passes and the hosting SearchActivity still has a non-empty keyword. It then
 * searches again with a null source and swaps the empty view for the loading view.
 */
package com.lenovo.gamecenter.phone.search.ui;

import android.text.TextUtils;
import android.view.View;

import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;

class RetryClickListener implements View.OnClickListener {
    final SearchResultFragment fragment;

    RetryClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtil.checkNetwork(GameWorld.getApplication().getApplicationContext())) {
            // The cast requires the fragment to be hosted by SearchActivity.
            SearchActivity searchActivity = (SearchActivity) fragment.getActivity();
            String searchKey = searchActivity.getSearchKeyword();
            if(!TextUtils.isEmpty(searchKey)) {
                fragment.search(searchKey, null);
                fragment.setLoadingViewVisible(true);
                fragment.setEmptyViewVisible(false);
            }
        }
    }
}
