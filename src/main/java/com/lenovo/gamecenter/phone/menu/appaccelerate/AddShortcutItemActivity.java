/*
 * Lets the user pick launchable apps from a grid and shows a "(selected/total)" count in the
 * title. onCreate reads two package lists from the starting intent: the packages to show
 * pre-selected and the packages to leave out. It then builds the views and starts a
 * ShortcutLoader. loadApps fills the items list that the adapter shares, sets totalCount and posts
 * message 65537 to the handler. updateView swaps between the placeholder and the grid and
 * refreshes the count. The activity finishes itself whenever it is paused.
 */
package com.lenovo.gamecenter.phone.menu.appaccelerate;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddShortcutItemActivity
  extends Activity
{
  Button cancelButton;
  View.OnClickListener clickListener = new ShortcutClickListener(this);
  private BaseAdapter gridAdapter;
  private ShortcutHandler handler;
  /**
   * The adapter is built over this same list instance, so loadApps must clear and refill it in
   * place rather than replace it.
   */
  List<ShortcutItem> items = new ArrayList();
  Button okButton;
  /**
   * Replaced in onCreate by the caller's list; its size seeds selectedCount.
   */
  ArrayList<String> selectedPackages = new ArrayList();
  GridView shortcutGrid;
  private ViewStub emptyStub;
  private LinearLayout emptyView;
  private RelativeLayout placeholderContainer;
  private LayoutInflater inflater;
  String title;
  TextView titleView;
  /**
   * Stays 0 until loadApps finishes, so the title first reads "(n/0)".
   */
  int totalCount = 0;
  int selectedCount = 0;
  private ArrayList<String> installedPackages = new ArrayList();
  
  /**
   * Hides the empty view first, then either shows the placeholder when there are no candidates or
   * hides it and redraws the title and grid.
   */
  public void updateView()
  {
    if (this.emptyView != null) {
      this.emptyView.setVisibility(View.GONE);
    }
    if (this.totalCount == 0)
    {
      // If the placeholder is missing or already visible, the method returns without touching the
      // title or adapter.
      if ((this.placeholderContainer == null) || (this.placeholderContainer.getVisibility() == View.VISIBLE)) {
        return;
      }
      View localView = UiUtils.inflateStatusView(this.inflater, R.drawable.accelerate_empty, R.string.accelerate_empty_title, R.string.accelerate_empty_detail);
      this.placeholderContainer.addView(localView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      this.placeholderContainer.setVisibility(View.VISIBLE);
      return;
    }
    if ((this.placeholderContainer != null) && (this.placeholderContainer.getVisibility() != View.GONE)) {
      this.placeholderContainer.setVisibility(View.GONE);
    }
    // For example, 2 pre-selected packages out of 5 candidates gives title + "(2/5)".
    this.titleView.setText(this.title + "(" + String.valueOf(this.selectedCount) + "/" + String.valueOf(this.totalCount) + ")");
    if (this.gridAdapter != null) {
      this.gridAdapter.notifyDataSetChanged();
    }
  }
  
  /**
   * Tests the system bit of the package's application flags; a package the package manager cannot
   * find counts as non-system.
   */
  public boolean isSystemPackage(String paramString)
  {
    boolean bool = false;
    try
    {
      int i = getPackageManager().getApplicationInfo(paramString, 0).flags;
      // ApplicationInfo.FLAG_SYSTEM
      if ((i & 0x1) != 0) {
        bool = true;
      }
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException) {}
    return bool;
  }
  
  public void loadApps()
  {
    PackageManager localPackageManager = getPackageManager();
    Intent localIntent = new Intent("android.intent.action.MAIN", null);
    localIntent.addCategory("android.intent.category.LAUNCHER");
    this.items.clear();
    // Each launcher activity becomes its own candidate, so a package with two launcher activities
    // yields two items.
    List localList = localPackageManager.queryIntentActivities(localIntent, 0);
    // Sorting by display label before filtering keeps the grid in alphabetical order.
    Collections.sort(localList, new ResolveInfo.DisplayNameComparator(localPackageManager));
    for (int i = 0; i < localList.size(); i++)
    {
      ResolveInfo localResolveInfo = (ResolveInfo)localList.get(i);
      String str = localResolveInfo.activityInfo.packageName;
      // Drops packages listed in the excluded extra, system packages, this app's own package and
      // one hard-coded package; survivors are flagged checked when the caller pre-selected them.
      if ((!this.installedPackages.contains(str)) && (!isSystemPackage(str)) && (!str.equals(getApplicationContext().getPackageName())) && (!str.equals("com.lenovo.gameworldphone"))) {
        if (this.selectedPackages.contains(str)) {
          this.items.add(new ShortcutItem(this, localPackageManager, localResolveInfo, Boolean.valueOf(true)));
        } else {
          this.items.add(new ShortcutItem(this, localPackageManager, localResolveInfo, Boolean.valueOf(false)));
        }
      }
    }
    this.totalCount = this.items.size();
    // totalCount is set before the message is sent, so whatever the handler runs sees the final
    // count.
    this.handler.sendEmptyMessage(65537);
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.add_shortcut_item);
    Intent localIntent = getIntent();
    this.selectedPackages = localIntent.getStringArrayListExtra("EXTRA_SELETED");
    // With no selection list there is nothing to edit, so the activity closes right away.
    if (this.selectedPackages == null)
    {
      finish();
      return;
    }
    this.selectedCount = this.selectedPackages.size();
    this.installedPackages = localIntent.getStringArrayListExtra("EXTRA_INSTALLED");
    this.cancelButton = ((Button)findViewById(R.id.cancel_button));
    this.cancelButton.setText(getString(17039360));
    this.okButton = ((Button)findViewById(R.id.ok_button));
    this.okButton.setText(getString(17039370));
    this.shortcutGrid = ((GridView)findViewById(R.id.strategy_list));
    this.placeholderContainer = ((RelativeLayout)findViewById(R.id.placeholder_container));
    this.inflater = getLayoutInflater();
    // A status view is placed in the placeholder up front; the placeholder's visibility is decided
    // later in updateView.
    View localView = UiUtils.inflateStatusView(this.inflater, R.drawable.accelerate_empty, R.string.accelerate_empty_title, R.string.accelerate_empty_detail);
    this.placeholderContainer.addView(localView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    this.emptyStub = ((ViewStub)findViewById(R.id.refresh_list_view));
    if (this.emptyStub != null)
    {
      // The inflated empty view stays visible until updateView hides it.
      this.emptyView = ((LinearLayout)this.emptyStub.inflate());
      this.emptyView.setVisibility(View.VISIBLE);
    }
    this.gridAdapter = new ShortcutAdapter(this, this, this.items);
    this.shortcutGrid.setAdapter(this.gridAdapter);
    this.cancelButton.setOnClickListener(this.clickListener);
    this.okButton.setOnClickListener(this.clickListener);
    this.title = getResources().getString(com.lenovo.gamecenter.phone.R.string.accelerate_pick_title);
    this.titleView = ((TextView)findViewById(R.id.title_view));
    this.titleView.setText(this.title + "(" + String.valueOf(this.selectedCount) + "/" + String.valueOf(this.totalCount) + ")");
    this.handler = new ShortcutHandler(this, this);
    // Started only after the adapter, title and handler exist, because loadApps posts to the
    // handler.
    new ShortcutLoader(this, this).start();
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if (this.handler != null) {
      // Clears the handler's reference to this activity so that messages arriving after
      // destruction no longer reach it.
      this.handler.activityRef.clear();
    }
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    AnalyticsTracker.getInstance().trackPause(this);
    // Leaving the foreground closes the picker, so it never resumes with a stale list.
    finish();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    AnalyticsTracker.getInstance().trackResume(this);
  }
}
