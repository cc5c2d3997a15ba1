/*
 * Toggles one row of the game list. It flips the check mark, updates the row's GameSelection,
 * keeps the activity's selectedCount, totalSize and selectedTasks in step, and then asks the
 * activity to redraw its summary.
 */
package com.lenovo.game.phone.introduce;

import android.view.View;
import android.widget.ImageView;

class GameItemClickListener  implements View.OnClickListener {
   final GameListAdapter adapter;
   
   GameItemClickListener(GameListAdapter argAdapter) {
       adapter = argAdapter;
   }
    
    @Override
    public void onClick(View v) {
        // The row index is the tag that GameListAdapter.getView stores on the row, parsed back
        // from its string form.
        int position = Integer.parseInt(v.getTag().toString());        
        ImageView checkSelect = (ImageView) v.findViewById(R.id.check_select_img);
        int checkVisibleState = checkSelect.getVisibility();
        // isChecked is the row's new state. The check mark is flipped according to its visibility
        // before any counter is changed.
        boolean isChecked = !adapter.items.get(position).selected;

        if (checkVisibleState == android.view.View.VISIBLE)
            checkSelect.setVisibility(android.view.View.INVISIBLE);
        else
            checkSelect.setVisibility(android.view.View.VISIBLE);

        // While not every game is counted, a tick adds the game's size and task and an untick
        // removes them. For example, totalSize 300 with a game of size 50 becomes 350 or 250.
        if (adapter.activity.selectedCount < adapter.activity.gameList.size()) {
            adapter.items.get(position).selected = isChecked;
            if (isChecked) {
                adapter.activity.selectedCount++;
                adapter.activity.totalSize = adapter.activity.totalSize
                        + adapter.activity.gameList
                                .get(position).game.size;
                adapter.activity.selectedTasks
                        .add(adapter.activity.gameList
                                .get(position).game);
            } else {
                adapter.activity.selectedCount--;
                adapter.activity.totalSize = adapter.activity.totalSize
                        - adapter.activity.gameList
                                .get(position).game.size;
                adapter.activity.selectedTasks
                        .remove(adapter.activity.gameList
                                .get(position).game);
            }
        } else {
            // Once every game is counted, only unticking takes effect; a tick request leaves the
            // selection unchanged and hides the mark again.
            if (!isChecked) {
                adapter.items.get(position).selected = false;
                adapter.activity.selectedCount--;
                adapter.activity.totalSize = adapter.activity.totalSize
                        - adapter.activity.gameList
                                .get(position).game.size;
                adapter.activity.selectedTasks
                        .remove(adapter.activity.gameList
                                .get(position).game);
            } else {
                if (checkSelect.getVisibility() == android.view.View.VISIBLE)
                    checkSelect.setVisibility(android.view.View.INVISIBLE);
            }
        }

        adapter.activity.updateSummary();
                
    }

 }
