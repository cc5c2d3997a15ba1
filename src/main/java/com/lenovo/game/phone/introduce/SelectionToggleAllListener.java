/*
 * Toggles the select-all button on an introduction page and keeps the image action in step.
 * Unselecting disables the action and shows the welcome1 drawable. Selecting enables the action
 * with the one_key_download drawable only if the other toggle, stateView, is also selected.
 */
package com.lenovo.game.phone.introduce;

import android.view.View;
import android.widget.ImageView;

class SelectionToggleAllListener implements View.OnClickListener {
    
    final GuidePagerAdapter adapter;
    final ImageView toggleView;
    final ImageView actionView;
    final ImageView stateView;
    
    SelectionToggleAllListener(GuidePagerAdapter argAdapter, ImageView imageView, ImageView imageView2, ImageView imageView3) {
        adapter = argAdapter;
        toggleView = imageView;
        actionView = imageView2;
        stateView = imageView3;
    }

    @Override
    public void onClick(View v) {
        if (toggleView.isSelected()) {
            toggleView.setSelected(false);
            toggleView.setImageResource(R.drawable.btn_selected);
            actionView.setClickable(false);
            actionView.setImageResource(R.drawable.welcome1);
        } else {
            toggleView.setSelected(true);
            toggleView.setImageResource(R.drawable.btn_selected_press);
            // For example, if the game toggle is unselected, reselecting this button still leaves
            // the action disabled.
            if (stateView.isSelected()) {
                actionView.setClickable(true);
                actionView.setImageResource(R.drawable.one_key_download);
            } else {
                actionView.setClickable(false);
                actionView.setImageResource(R.drawable.welcome1);
            }

        }
    }
}
