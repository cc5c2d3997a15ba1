/*
 * Stores the expanded group's position in currentExpandIndex, then asks the widget to adjust the
 * list height for that group.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.widget.ExpandableListView;

class HomeGroupExpandListener
  implements ExpandableListView.OnGroupExpandListener
{
  final HotToysWidget controller;

  HomeGroupExpandListener(HotToysWidget widget)
  {
    controller = widget;
  }

  @Override
  public void onGroupExpand(int groupPosition)
  {
    this.controller.currentExpandIndex = groupPosition;
    this.controller.adjustListHeight(groupPosition);
  }
}
