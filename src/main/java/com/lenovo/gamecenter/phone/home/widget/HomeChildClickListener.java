/*
 * A tap on a child row of the HotToysWidget list opens the detail screen for that game. It passes
 * a 1-based index (child 0 gives 1), the group's brief list and the source "FirstPage_HotProd". It
 * returns true, consuming the tap even when there is no game.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.view.View;
import android.widget.ExpandableListView;

import com.lenovo.gamecenter.phone.home.GameExpandableAdapter;
import com.lenovo.gamecenter.platform.model.Game;

class HomeChildClickListener implements ExpandableListView.OnChildClickListener
{
  final HotToysWidget controller;

  HomeChildClickListener(HotToysWidget widget)
  {
    controller = widget;
  }

  @Override
  public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
  {
    GameExpandableAdapter adapter = (GameExpandableAdapter)this.controller.listView.getExpandableListAdapter();
    Game game = adapter.getChildGame(groupPosition, childPosition);
    int index = childPosition + 1;
    if (game != null)
      this.controller.openGameDetail(index, game.getPackageName(), game.getVersioncode(), game.getName(), game.getIconAddr(), adapter.getBriefGamesOfGroup(groupPosition), "FirstPage_HotProd");
    return true;
  }
}
