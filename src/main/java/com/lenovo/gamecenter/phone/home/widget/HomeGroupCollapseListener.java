/*
 * Stores the collapsed group's position in the widget's currentExpandIndex, the same field the
 * expand listener sets.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.widget.ExpandableListView;

class HomeGroupCollapseListener
  implements ExpandableListView.OnGroupCollapseListener
{
  final HotToysWidget controller;

  HomeGroupCollapseListener(HotToysWidget widget)
  {
    controller = widget;
  }

  @Override
  public void onGroupCollapse(int groupPosition)
  {
    this.controller.currentExpandIndex = groupPosition;
  }
}
