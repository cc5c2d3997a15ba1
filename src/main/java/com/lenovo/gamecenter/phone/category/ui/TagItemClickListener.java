/*
 * Opens the category detail screen for a booked tag clicked in CategoryFragment's tag grid.
 */
package com.lenovo.gamecenter.phone.category.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lenovo.gamecenter.phone.category.CategoryItem2;

class TagItemClickListener
implements AdapterView.OnItemClickListener {
    final CategoryFragment fragment;

    TagItemClickListener(CategoryFragment categoryFragment) {
        this.fragment = categoryFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Skipped while tagList is empty. The position indexes tagList directly, with no offset.
        if (this.fragment.tagList.size() != 0 && this.fragment.tagList.size() >= position) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            // The tag's title serves as both the screen title and the tag name. Its subtitle
            // becomes the category id and its url the tag code, and the type is always 1.
            CategoryItem2 item = this.fragment.tagList.get(position);
            intent.putExtra("category_title", item.title);
            intent.putExtra("category_type", 1);
            intent.putExtra("category_cateid", item.subtitle);
            intent.putExtra("key_tag_code", item.url);
            intent.putExtra("key_tag_name", item.title);
            Log.i("CateFragment", "mCategoryCode:" + item.subtitle);
            intent.setClass(this.fragment.getActivity(), CategoryDetailActivity.class);
            this.fragment.startActivity(intent);
        }
    }
}
