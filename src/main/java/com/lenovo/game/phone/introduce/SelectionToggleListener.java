/*
 * Toggles the game-selection button on an introduction page by the same rules as
 * SelectionToggleAllListener, with the roles swapped: here toggleView is the game button and
 * stateView is the select-all button.
 */
package com.lenovo.game.phone.introduce;

import android.view.View;
import android.widget.ImageView;

class SelectionToggleListener implements View.OnClickListener {
    final GuidePagerAdapter adapter;
    final ImageView toggleView;
    final ImageView actionView;
    final ImageView stateView;
    
    SelectionToggleListener(GuidePagerAdapter argAdapter, ImageView gameView, ImageView imageView, ImageView oneKeyDownloadView) {
        adapter = argAdapter;
        toggleView = gameView;
        actionView = imageView;
        stateView = oneKeyDownloadView;
    }

    @Override
    public void onClick(View v) {
        // Unselecting always disables the image click and switches it to the welcome1 drawable,
        // whatever the state of the other toggle.
        if (toggleView.isSelected()) {
            toggleView.setSelected(false);
            toggleView.setImageResource(R.drawable.btn_selected);
            actionView.setClickable(false);
            actionView.setImageResource(R.drawable.welcome1);
        } else {
            // The pressed drawable marks the selected state; the unselected state uses
            // btn_selected.
            toggleView.setSelected(true);
            toggleView.setImageResource(R.drawable.btn_selected_press);
            // the action is only enabled while both toggles are selected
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
