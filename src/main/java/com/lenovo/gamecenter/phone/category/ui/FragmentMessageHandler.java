/*
 * Applies API results to CategoryFragment on the handler's thread, reaching it through a weak
 * reference that onDestroy clears. Code 105 makes the retry view visible. Code 111 refreshes both
 * category adapters, ends any pull refresh and hides the loading and retry views.
 */
package com.lenovo.gamecenter.phone.category.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

final class FragmentMessageHandler
extends Handler {
    final WeakReference<CategoryFragment> fragmentRef;

    public FragmentMessageHandler(CategoryFragment categoryFragment) {
        this.fragmentRef = new WeakReference<CategoryFragment>(categoryFragment);
    }

    @Override
    public void handleMessage(Message message) {
        CategoryFragment categoryFragment = this.fragmentRef.get();
        if (categoryFragment != null) {
            switch (message.what) {
                case 105: {
                    // An already inflated retry view is simply made visible. Otherwise the error
                    // stub is inflated in its place, and the fragment becomes the click listener
                    // on the root of the inflated view.
                    if (categoryFragment.retryView != null) {
                        if (categoryFragment.retryView.getVisibility() != View.VISIBLE) {
                            categoryFragment.retryView.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    if (categoryFragment.errorStub != null) {
                        categoryFragment.retryView = (LinearLayout)categoryFragment.errorStub.inflate();
                        categoryFragment.retryView.setOnClickListener(categoryFragment);
                    }
                    break;
                }
                case 111: {
                    // Code 111 has an effect only once commonList has items.
                    // SpecialCategoryCallback posts 111 before the common request, so on a first
                    // load that message changes nothing; the later 111 from CommonCategoryCallback
                    // refreshes both adapters.
                    if (categoryFragment.commonList != null && categoryFragment.commonList.size() > 0) {
                        if (categoryFragment.commonAdapter != null) {
                            categoryFragment.commonAdapter.notifyDataSetChanged();
                        }
                        if (categoryFragment.specialAdapter != null) {
                            categoryFragment.specialAdapter.notifyDataSetChanged();
                        }
                        if (categoryFragment.refreshLayout != null) {
                            categoryFragment.refreshLayout.onRefreshComplete();
                        }
                        if (categoryFragment.placeholderView != null && categoryFragment.placeholderView.getVisibility() != View.GONE) {
                            categoryFragment.placeholderView.setVisibility(View.GONE);
                        }
                        if (categoryFragment.retryView != null && categoryFragment.retryView.getVisibility() != View.GONE) {
                            categoryFragment.retryView.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
                default: {
                    super.handleMessage(message);
                    break;
                }
            }
        }
    }
}
