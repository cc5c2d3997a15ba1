/*
 * Shows the apps chosen for acceleration in a grid, lets the user launch them, and lets the user
 * add more through a picker activity. Four collections are shared state: acceleratedApps backs the
 * adapter, installedPackages holds packages taken from the Installed table, addedPackages holds
 * packages added through the picker, and indexByPackage maps each package to its current position
 * in acceleratedApps. onCreate builds the views and starts an AppLoader. The add button opens the
 * picker with request code 1. onActivityResult rebuilds all four collections and the Accelerate
 * table, then sends message 1 to the handler. updateAppItem handles single-package removals and
 * status changes. After any add or remove it rebuilds indexByPackage, because positions shift.
 */
package com.lenovo.gamecenter.phone.menu.appaccelerate;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.database.DataCache;
import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.model.Download;
import com.lenovo.gamecenter.platform.model.Installed;
import com.lenovo.gamecenter.platform.ui.activity.BaseFragmentActivity;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class AppAccelerateActivity
  extends BaseFragmentActivity
  implements View.OnClickListener
{
  /**
   * Static, so the dialog is shared across instances of this activity until onDestroy dismisses
   * and clears it.
   */
  private static Dialog loadingDialog;
  public static final String TAG = AppAccelerateActivity.class.getCanonicalName();
  AcceleratedAppAdapter adapter;
  private ImageButton addButton;
  private GridView appGrid;
  private ImageButton backButton;
  Context context;
  protected Messenger messenger;
  PackageManager packageManager;
  SharedPreferences prefs;
  CheckBox releaseMemoryCheck;
  private ArrayList<String> pickedPackages = null;
  final ArrayList<Installed> acceleratedApps = new ArrayList();
  final ArrayList<String> installedPackages = new ArrayList();
  final ArrayList<String> addedPackages = new ArrayList();
  /**
   * Must be rebuilt after every insertion or removal. For example, removing b from [a, b, c] moves
   * c from index 2 to 1, and a stale map would point c past the end.
   */
  final HashMap<String, Integer> indexByPackage = new HashMap();
  private ViewStub emptyStub;
  LinearLayout emptyView;
  AccelerateHandler handler;
  RelativeLayout placeholderContainer;
  LayoutInflater inflater;
  static long lastActionTime = 0L;
  
  /**
   * The layout is inflated on every call, but a new dialog is built only when none exists or the
   * current one is not showing, so repeated calls do not stack dialogs.
   */
  final void showLoadingDialog()
  {
    LayoutInflater localLayoutInflater = LayoutInflater.from(this.context);
    View localView = localLayoutInflater.inflate(R.layout.app_accelerate_loading, null);
    if ((loadingDialog == null) || (!loadingDialog.isShowing()))
    {
      ImageView localImageView = (ImageView)localView.findViewById(R.id.video_list);
      localImageView.setBackgroundResource(R.anim.accelerate_loading_anim);
      AnimationDrawable localAnimationDrawable = (AnimationDrawable)localImageView.getBackground();
      // The drawable is handed to a runnable posted on the image view, so that code runs after
      // this method returns and show() has been called.
      localImageView.post(new AnimationStartRunnable(this, localAnimationDrawable));
      loadingDialog = new Dialog(this.context, R.style.loading_dialog);
      loadingDialog.requestWindowFeature(1);
      loadingDialog.setContentView(localView);
      loadingDialog.setCanceledOnTouchOutside(false);
      loadingDialog.setOnDismissListener(new LoadingDialogDismissListener(this));
      loadingDialog.setOnKeyListener(new LoadingDialogKeyListener(this));
      loadingDialog.show();
    }
  }
  
  /**
   * A null package is ignored. Otherwise the sound-mode preference is checked before
   * AppUtil.playGame is called.
   */
  final void launchGame(String paramString)
  {
    if (paramString == null) {
      return;
    }
    SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    // In sound mode, remember the current music volume and mute it before starting the game
    if (localSharedPreferences.getBoolean("key_sounds_mode", false))
    {
      AudioManager localAudioManager = (AudioManager)this.context.getSystemService("audio");
      int j = localAudioManager.getStreamVolume(3);
      SharedPreferences.Editor localEditor = localSharedPreferences.edit();
      // Only a positive volume is saved. If the stream is already at 0, the earlier saved level is
      // not overwritten with 0.
      if (j > 0)
      {
        localEditor.putInt("key_sounds_current", j);
        localEditor.commit();
      }
      localAudioManager.setStreamVolume(3, 0, 4);
    }
    AppUtil.playGame(this.context, paramString);
  }
  
  /**
   * Three cases: a listed package with the flag set is removed; a listed package without it has
   * its download's install state refreshed; an unlisted package is looked up as a download and
   * added if its status is 3 or 5.
   */
  public void updateAppItem(String paramString, boolean paramBoolean)
  {
    if (paramString == null) {
      return;
    }
    try
    {
      if (this.indexByPackage.containsKey(paramString))
      {
        int k = this.indexByPackage.get(paramString).intValue();
        if (paramBoolean)
        {
          // Removal goes by the mapped index before the map is cleared, because the map is only
          // valid for the list as it was.
          this.acceleratedApps.remove(k);
          this.installedPackages.remove(paramString);
          // Rebuilt from scratch, so the positions of every later entry are corrected after the
          // removal shifts them.
          this.indexByPackage.clear();
          int i1 = this.acceleratedApps.size();
          for (int i2 = 0; i2 < i1; i2++) {
            this.indexByPackage.put(this.acceleratedApps.get(i2).mPackageName, Integer.valueOf(i2));
          }
          this.adapter.notifyDataSetChanged();
          if (this.acceleratedApps.size() == 0)
          {
            if ((this.placeholderContainer != null) && (this.placeholderContainer.getVisibility() != View.VISIBLE))
            {
              // Old children are removed before the status view is added, so the placeholder holds
              // only one status view.
              this.placeholderContainer.removeAllViews();
              View localView3 = UiUtils.inflateStatusView(this.inflater, R.drawable.accelerate_empty, R.string.accelerate_empty_title, R.string.accelerate_empty_detail);
              this.placeholderContainer.addView(localView3, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
              this.placeholderContainer.setVisibility(View.VISIBLE);
            }
          }
          else if ((this.placeholderContainer != null) && (this.placeholderContainer.getVisibility() != View.GONE))
          {
            this.placeholderContainer.setVisibility(View.GONE);
          }
        }
        else
        {
          Download localDownload = DataCache.getInstance(this).getDownload(paramString);
          if (localDownload != null)
          {
            // The download's installed flag is re-read from the device, and the Installed record
            // is attached only when the package is present.
            localDownload.mIsInstalled = AppUtil.isPackageInstall(this, localDownload.mPackageName);
            if (localDownload.mIsInstalled) {
              localDownload.mInstalled = DataCache.getInstance(this).getInstalled(localDownload.mPackageName);
            }
          }
          this.adapter.notifyDataSetChanged();
        }
      }
      else
      {
        Download localDownload = DataCache.getInstance(this).getDownload(paramString);
        if (localDownload != null)
        {
          localDownload.mIsInstalled = AppUtil.isPackageInstall(this, localDownload.mPackageName);
          if (localDownload.mIsInstalled) {
            localDownload.mInstalled = DataCache.getInstance(this).getInstalled(localDownload.mPackageName);
          }
          if ((localDownload.mStatus == 3) || (localDownload.mStatus == 5))
          {
            // For status 3 or 5 this reads mInstalled, which is set just above only when the
            // package is installed.
            localDownload.mInstalled.micon = localDownload.mInstalled.getAppIconByResloveInfo(this.packageManager);
            localDownload.mInstalled.mAppname = localDownload.mInstalled.getAppNameByResloveInfo(this.packageManager);
            this.acceleratedApps.add(localDownload.mInstalled);
            this.installedPackages.add(localDownload.mPackageName);
          }
        }
        this.indexByPackage.clear();
        int m = this.acceleratedApps.size();
        for (int n = 0; n < m; n++) {
          this.indexByPackage.put(this.acceleratedApps.get(n).mPackageName, Integer.valueOf(n));
        }
        this.adapter.notifyDataSetChanged();
        if (this.acceleratedApps.size() == 0)
        {
          if ((this.placeholderContainer != null) && (this.placeholderContainer.getVisibility() != View.VISIBLE))
          {
            this.placeholderContainer.removeAllViews();
            View localView1 = UiUtils.inflateStatusView(this.inflater, R.drawable.accelerate_empty, R.string.accelerate_empty_title, R.string.accelerate_empty_detail);
            this.placeholderContainer.addView(localView1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.placeholderContainer.setVisibility(View.VISIBLE);
          }
        }
        else if ((this.placeholderContainer != null) && (this.placeholderContainer.getVisibility() != View.GONE))
        {
          this.placeholderContainer.setVisibility(View.GONE);
        }
      }
    }
    catch (NullPointerException localNullPointerException) {}
  }
  
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Only request code 1, the one the add button uses, with result code -1 and a non-null intent
    // is handled.
    if ((paramInt2 != -1) || (paramInt1 != 1) || (paramIntent == null)) {
      return;
    }
    this.pickedPackages = paramIntent.getStringArrayListExtra("EXTRA_PACKAGENAME");
    this.addedPackages.clear();
    this.installedPackages.clear();
    ContentResolver localContentResolver = this.context.getContentResolver();
    // Every Accelerate row is deleted here; rows are re-inserted below only for picked packages
    // not already in the Installed table.
    localContentResolver.delete(Tables.Accelerate.CONTENT_URI, null, null);
    this.acceleratedApps.clear();
    Cursor localCursor = localContentResolver.query(Tables.Installed.CONTENT_URI, Tables.Installed.COLUMNS, null, null, null);
    if (localCursor != null)
    {
      while (localCursor.moveToNext())
      {
        Installed localInstalled = Installed.createFromCursor(localCursor, this.context);
        // Installed rows whose package is still on the device become grid entries; each gets its
        // Download attached, or an empty Download with mIsDownload false when the cache has none.
        if (AppUtil.isPackageInstall(this.context, localInstalled.mPackageName))
        {
          Download localDownload = DataCache.getInstance(this.context).getDownload(localInstalled.mPackageName);
          if (localDownload == null)
          {
            localInstalled.mIsDownload = false;
            localDownload = new Download();
          }
          else
          {
            localInstalled.mIsDownload = true;
          }
          localInstalled.mDownload = localDownload;
          localInstalled.micon = localInstalled.getAppIconByResloveInfo(this.packageManager);
          localInstalled.mAppname = localInstalled.getAppNameByResloveInfo(this.packageManager);
          this.acceleratedApps.add(localInstalled);
          this.installedPackages.add(localInstalled.mPackageName);
        }
        else
        {
          // The app is gone from the device: drop its stale record
          localContentResolver.delete(Tables.Installed.CONTENT_URI, "it_package_name=?", new String[] { localInstalled.mPackageName });
          DataCache.getInstance(this.context).removeInstalled(localInstalled.mPackageName);
        }
      }
      localCursor.close();
    }
    // Picked packages already taken from the Installed table are skipped, so each one appears only
    // once; packages with no PackageInfo are skipped too.
    for (int i = 0; i < this.pickedPackages.size(); i++)
    {
      String str = this.pickedPackages.get(i);
      if (!this.installedPackages.contains(str))
      {
        PackageInfo localPackageInfo = AppUtil.getPackageInfo(this.context, str);
        if (localPackageInfo != null)
        {
          Installed localInstalled = new Installed(str, localPackageInfo);
          localInstalled.micon = localInstalled.getAppIconByResloveInfo(this.packageManager);
          localInstalled.mAppname = localInstalled.getAppNameByResloveInfo(this.packageManager);
          this.acceleratedApps.add(localInstalled);
          this.addedPackages.add(str);
          ContentValues localContentValues = new ContentValues();
          localContentValues.put("acc_packagename", str);
          localContentResolver.insert(Tables.Accelerate.CONTENT_URI, localContentValues);
        }
      }
    }
    this.indexByPackage.clear();
    int j = this.acceleratedApps.size();
    for (int k = 0; k < j; k++) {
      this.indexByPackage.put(this.acceleratedApps.get(k).mPackageName, Integer.valueOf(k));
    }
    // The list is complete and the index map rebuilt before message 1 is sent, so the handler sees
    // consistent data.
    this.handler.sendMessage(this.handler.obtainMessage(1));
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default: 
      break;
    case R.id.title_back_button: 
      finish();
      break;
    case R.id.add_button: 
      // The current lists travel as extras: addedPackages as the pre-selected set and
      // installedPackages as the set the picker leaves out.
      Intent localIntent = new Intent("android.intent.action.APP_ACCELERATE_PICK");
      localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      localIntent.putExtra("EXTRA_SELETED", this.addedPackages);
      localIntent.putExtra("EXTRA_INSTALLED", this.installedPackages);
      // Restricting the intent to this app's package keeps the pick action from resolving to
      // another app.
      localIntent.setPackage(getPackageName());
      // Request code 1 is the value onActivityResult checks.
      startActivityForResult(localIntent, 1);
      break;
    }
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.app_accelerate);
    this.context = this;
    // The Messenger wraps this handler, so messages sent through it are handled by this activity's
    // handler.
    this.handler = new AccelerateHandler(this, this);
    this.messenger = new Messenger(this.handler);
    this.packageManager = this.context.getPackageManager();
    this.backButton = ((ImageButton)findViewById(R.id.title_back_button));
    this.backButton.setOnClickListener(this);
    this.inflater = getLayoutInflater();
    this.placeholderContainer = ((RelativeLayout)findViewById(R.id.placeholder_container));
    View localView = UiUtils.inflateStatusView(this.inflater, R.drawable.accelerate_empty, R.string.accelerate_empty_title, R.string.accelerate_empty_detail);
    this.placeholderContainer.addView(localView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    this.emptyStub = ((ViewStub)findViewById(R.id.refresh_list_view));
    if (this.emptyStub != null)
    {
      this.emptyView = ((LinearLayout)this.emptyStub.inflate());
      this.emptyView.setVisibility(View.VISIBLE);
    }
    this.appGrid = ((GridView)findViewById(R.id.app_grid));
    this.adapter = new AcceleratedAppAdapter(this, this.acceleratedApps);
    this.appGrid.setAdapter(this.adapter);
    this.appGrid.setOnItemClickListener(new AppItemClickListener(this));
    // Started after the adapter is attached, while addButton and prefs are set up afterwards on
    // this thread.
    new AppLoader(this, this).start();
    this.addButton = ((ImageButton)findViewById(R.id.add_button));
    this.addButton.setOnClickListener(this);
    this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
    this.releaseMemoryCheck = ((CheckBox)findViewById(R.id.prev_icon));
    // When no preference is stored, the box starts checked.
    this.releaseMemoryCheck.setChecked(this.prefs.getBoolean("key_release_memory", true));
    this.releaseMemoryCheck.setOnCheckedChangeListener(new ReleaseMemoryCheckListener(this));
    AnalyticsTracker.getInstance().trackEvent("GameMngr", "AccEnter", null, (int)AppUtil.getCurrentMills());
  }
  
  @Override
  public void onDestroy()
  {
    // The static reference is cleared so a later instance builds its own dialog instead of reusing
    // this one.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
    super.onDestroy();
  }
  
  /**
   * Repackages the code and bundle as a Message on this activity's handler, so handling happens on
   * the handler's thread.
   */
  @Override
  public void onMessageReceive(int paramInt, Bundle paramBundle)
  {
    Message localMessage = this.handler.obtainMessage(paramInt);
    localMessage.setData(paramBundle);
    localMessage.sendToTarget();
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // A dialog still showing on return to the foreground is dismissed; the reference is kept until
    // onDestroy.
    if ((loadingDialog != null) && (loadingDialog.isShowing())) {
      loadingDialog.dismiss();
    }
  }
}
