/*
 * Dispatches messages to a CategoryCustomizeFragment that it holds only through a weak reference:
 * 105 shows the empty state, 111 reports tags ready and 2 loads tags.
 */
package com.lenovo.gamecenter.phone.category.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class CategoryLoaderHandler
extends Handler {
    final WeakReference<CategoryCustomizeFragment> ownerRef;
    final CategoryCustomizeFragment owner;

    public CategoryLoaderHandler(CategoryCustomizeFragment owner, CategoryCustomizeFragment target) {
        this.owner = null;
        this.ownerRef = new WeakReference<CategoryCustomizeFragment>(target);
    }

    @Override
    public void handleMessage(Message message) {
        // Once the fragment has been collected, every message is dropped, including those that
        // would otherwise reach the base handler.
        CategoryCustomizeFragment categoryCustomizeFragment = this.ownerRef.get();
        if (categoryCustomizeFragment != null) {
            switch (message.what) {
                case 105: {
                    categoryCustomizeFragment.showEmpty();
                    return;
                }
                case 111: {
                    categoryCustomizeFragment.onTagsReady();
                    return;
                }
                case 2: {
                    categoryCustomizeFragment.loadTags();
                    return;
                }
            }
            // Reached only for unmatched codes while the fragment is still alive.
            super.handleMessage(message);
        }
    }
}
