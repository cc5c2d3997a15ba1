/*
 * Click listener that createHeaderView attaches to the search result header; it holds the fragment
 * that created it.
 */
package com.lenovo.gamecenter.phone.search.ui;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {
    final SearchResultFragment fragment;

    HeaderClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
