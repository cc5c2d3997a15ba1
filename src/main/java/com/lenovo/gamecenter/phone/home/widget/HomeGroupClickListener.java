/*
 * A tap on a group header opens the detail screen for the group's game, with a 1-based index, the
 * adapter's brief list and the source "FirstPage_HotProd". Returning true consumes the tap, so the
 * list does not expand or collapse the group itself.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.view.View;
import android.widget.ExpandableListView;

import com.lenovo.gamecenter.phone.home.GameExpandableAdapter;
import com.lenovo.gamecenter.platform.model.Game;

class HomeGroupClickListener implements ExpandableListView.OnGroupClickListener
{
  final HotToysWidget controller;

  HomeGroupClickListener(HotToysWidget widget)
  {
    controller = widget;
  }

  @Override
  public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
  {
    GameExpandableAdapter adapter = (GameExpandableAdapter)this.controller.listView.getExpandableListAdapter();
    Game game = adapter.getGroupGame(groupPosition);
    int index = groupPosition + 1;
    if (game != null)
      this.controller.openGameDetail(index, game.getPackageName(), game.getVersioncode(), game.getName(), game.getIconAddr(), adapter.getBriefGames(), "FirstPage_HotProd");
    return true;
  }
}
