/*
 * Runs the floating game assistant by choosing which overlay view is on screen: a small initial
 * bubble, an expanded panel, or an exit view. State lives in one shared instance holding the
 * current game's info and a status value. Most steps are gated on that status: the posted runner
 * shows the bubble only in FLOAT, and removal paths drop the expanded panel only in QUIT.
 * Positions pass between the bubble and the panel so each opens where the other was. Buttons on
 * the panel launch gift, strategy or forum screens and log analytics events tagged with the game's
 * package and version code.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.Toast;

import com.lenovo.gamecenter.platform.Constants;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.assistant.GCAssistantService;
import com.lenovo.gamecenter.platform.service.GCService;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.res.StringRes;

import java.text.NumberFormat;

import org.json.JSONObject;

public class AssistantWindowManager
{
  /**
   * Lazily created by getInstance; holds on to the context from the first call.
   */
  private static AssistantWindowManager sSINGLE = null;
  /**
   * Kept after removal unless status is QUIT, so createExpandWindow can reuse a left-side panel.
   */
  AssistantExpandView expandWindow;
  
  private AssistantExitView exitView;
  private AssistantInitView initWindow;
  
  private GCService mContext;
  /**
   * Created with the no-argument Handler, so it posts to the looper of the thread that builds this
   * manager.
   */
  private Handler mHandler = new Handler();
  
  /**
   * Starts as QUIT, so exitAssistant does nothing until some caller sets another status.
   */
  AssistantWindowManager.AssistantStatus mAssistantStatus = AssistantWindowManager.AssistantStatus.QUIT;
  
  GameInfo mCurrentGameInfo = new GameInfo();
  /**
   * Posted by doAssistantRun. It shows the bubble only while status is FLOAT, so a call made in
   * any other state is dropped. It also stops early on low memory.
   */
  private final Runnable mAssistantRunner = new Runnable()
  {
    public void run()
    {
      if (AssistantUtil.isLowRam(mContext)) {
        return;
      }
      if (mAssistantStatus != AssistantWindowManager.AssistantStatus.FLOAT)
      {
        GCAssistantService.debug("doAssistantRun no init window ,ignore");
        return;
      }
      // The tip is shown before the bubble is created, for the package of the game info that was
      // just set.
      if (AssistantUtil.checkIfNeedShowGetTuan(mContext, mCurrentGameInfo.getPackageName())) {
        DirectPrompt.getInstance(mContext).showAssistantTip();
      }
      createInitWindow();
    }
  };
  
  private AssistantWindowManager(GCService context)
  {
    mContext = context;
  }
  
  /**
   * Always returns the pad variant, whatever the result of isPadPackageName.
   */
  private Intent getGameForumIntent()
  {
    return getGameForumIntentForPad();
  }
  
  private Intent getGameForumIntentForPad()
  {
    Intent intent = new Intent();
    // NEW_TASK lets the activity start from a context that is not an Activity. CLEAR_TOP reuses a
    // running instance by clearing the activities above it.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.setAction("com.lenovo.gamecenter.action.BBS");
    intent.putExtra("key_view_source1", "Assistant");
    intent.putExtra("EXTRA_SOURCE", "native-game-assistant");
    intent.putExtra("EXTRA_BBS_URL", mCurrentGameInfo.getBbsUrl());
    intent.putExtra("EXTRA_PACKAGE_NAME", mCurrentGameInfo.getPackageName());
    intent.putExtra("EXTRA_VERSION_CODE", mCurrentGameInfo.getVersionCode());
    intent.putExtra("key_lcid", mCurrentGameInfo.getLcaId());
    // Limits intent resolution to this app's own package.
    intent.setPackage(AppUtil.getOwnPkgname(mContext));
    return intent;
  }
  
  /**
   * Same screen as the pad builder, but with key_-prefixed extras, a different action, and a
   * start-activity marker.
   */
  private Intent getGameForumIntentForPhone()
  {
    Intent intent = new Intent();
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.setAction("com.lenovo.gamecenter.action.GAMEWORLDBBSACTIVITY");
    intent.putExtra("key_view_source1", "Assistant");
    Log.d("LCZ", "showGameForum--mBbsUrl = " + mCurrentGameInfo.getBbsUrl());
    intent.putExtra("key_url", mCurrentGameInfo.getBbsUrl());
    intent.putExtra("key_package_name", mCurrentGameInfo.getPackageName());
    intent.putExtra("key_version_code", mCurrentGameInfo.getVersionCode());
    intent.putExtra("key_lcid", mCurrentGameInfo.getLcaId());
    intent.putExtra("key_start_activity", "Assistant");
    intent.setPackage(AppUtil.getOwnPkgname(mContext));
    return intent;
  }
  
  private Intent getGameGiftIntent()
  {
    // Always the pad variant.
    return getGameGiftIntentForPad();
  }
  
  private Intent getGameGiftIntentForPad()
  {
    Intent intent = new Intent();
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.setAction("com.lenovo.gamecenter.action.GIFTAREA");
    intent.putExtra("key_view_source1", "Assistant");
    GameInfo gameInfo = getCurrentGameInfo();
    // When no game info is set, the intent carries only the action, flags and view source, and no
    // target package.
    if (gameInfo != null)
    {
      intent.putExtra("EXTRA_SOURCE", "native-game-assistant");
      intent.putExtra("EXTRA_PACKAGE_NAME", gameInfo.getPackageName());
      intent.putExtra("EXTRA_VERSION_CODE", gameInfo.getVersionCode());
      intent.putExtra("name", gameInfo.getGameName());
      intent.putExtra("icon", gameInfo.getIconAddr());
      intent.putExtra("EXTRA_GIFT_INFO", gameInfo.getGameCardInfoJson());
      intent.setPackage(AppUtil.getOwnPkgname(mContext));
    }
    return intent;
  }
  
  private Intent getGameGiftIntentForPhone()
  {
    Intent intent = new Intent();
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.setAction("com.lenovo.gamecenter.action.GAMEDETAILACTIVITY");
    // Page index 5 is passed to the detail activity, while the strategy builders pass 4.
    intent.putExtra("key_detail_current_page", 5);
    intent.putExtra("key_view_source1", "Assistant");
    intent.putExtra("EXTRA_SOURCE", "native-game-assistant");
    intent.putExtra("key_package_name", mCurrentGameInfo.getPackageName());
    intent.putExtra("key_game_name", mCurrentGameInfo.getGameName());
    intent.putExtra("key_icon_addr", mCurrentGameInfo.getIconAddr());
    intent.setPackage(AppUtil.getOwnPkgname(mContext));
    return intent;
  }
  
  private Intent getGameStrategyIntent()
  {
    return getGameStrategyIntentForPad();
  }
  
  private Intent getGameStrategyIntentForPad()
  {
    Intent intent = new Intent();
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.setAction("com.lenovo.gamecenter.action.GAMESTRATEGY");
    intent.putExtra("key_detail_current_page", 4);
    intent.putExtra("key_view_source1", "Assistant");
    intent.putExtra("EXTRA_SOURCE", "native-game-assistant");
    intent.putExtra("EXTRA_PACKAGE_NAME", mCurrentGameInfo.getPackageName());
    intent.putExtra("EXTRA_VERSION_CODE", mCurrentGameInfo.getVersionCode());
    intent.setPackage(AppUtil.getOwnPkgname(mContext));
    return intent;
  }
  
  private Intent getGameStrategyIntentForPhone()
  {
    Intent intent = new Intent();
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.setAction("com.lenovo.gamecenter.action.GAMEDETAILACTIVITY");
    intent.putExtra("key_detail_current_page", 4);
    intent.putExtra("key_view_source1", "Assistant");
    intent.putExtra("key_package_name", mCurrentGameInfo.getPackageName());
    intent.putExtra("key_icon_addr", mCurrentGameInfo.getIconAddr());
    intent.setPackage(AppUtil.getOwnPkgname(mContext));
    return intent;
  }
  
  /**
   * Synchronized so that concurrent first calls cannot create two instances. Any context passed
   * after the first call is ignored.
   */
  public static synchronized AssistantWindowManager getInstance(GCService context)
  {
    if (sSINGLE == null) {
      sSINGLE = new AssistantWindowManager(context);
    }
    return sSINGLE;
  }
  
  private boolean isPadPackageName()
  {
    String packageName = mContext.getPackageName();
    // True only for these two package names.
    return ("com.lenovo.gameworld".equals(packageName)) || ("com.smgame.pad".equals(packageName));
  }
  
  /**
   * Sets START before removing the panel, so the panel is kept rather than nulled, and the bubble
   * is rebuilt once the remove animation ends.
   */
  public void accelerate()
  {
    Log.d("LCZ", "AssistantWindowManager--accelerate");
    mAssistantStatus = AssistantWindowManager.AssistantStatus.START;
    removeExpandWindow(true, true);
  }
  
  /**
   * The exit view is taken once from AssistantExitView.getInstance and reused on later calls.
   */
  public void createExitWindow()
  {
    if (exitView == null) {
      exitView = AssistantExitView.getInstance(mContext);
    }
    exitView.addToWindow();
    exitView.exeShowAnima();
  }
  
  /**
   * On the left, an existing left panel is reset and reused, while a right panel is replaced. On
   * the right, a new panel is always built. The panel then takes the bubble's y, with x at the
   * bubble (left) or at screen width minus panel width (right). Example: a 1080-pixel screen and a
   * 400-pixel panel put x at 680.
   */
  public void createExpandWindow(boolean isAtLeft)
  {
    if (isAtLeft)
    {
      if (expandWindow == null) {
        expandWindow = new AssistantExpandView(mContext, isAtLeft);
      } else if (expandWindow.isAtLeft) {
        expandWindow.resetView();
      } else {
        expandWindow = null;
        expandWindow = new AssistantExpandView(mContext, isAtLeft);
      }
      if (initWindow != null) {
        expandWindow.setWindowPosition(initWindow.getParams().x, initWindow.getParams().y);
      }
    }
    else
    {
      expandWindow = new AssistantExpandView(mContext, isAtLeft);
      if (initWindow != null) {
        expandWindow.setWindowPosition(expandWindow.getScreenWidth() - expandWindow.getWidth(), initWindow.getParams().y);
      }
    }
    // Runs for both sides, so a reused panel is reset twice; its content is then refreshed from
    // the current game info before it is shown.
    expandWindow.resetView();
    expandWindow.refreshViewByGameInfo();
    expandWindow.addToWindow();
    // HomeBtnAnimListener gets this manager so it can call back when the home button animation
    // runs.
    expandWindow.visiableHomeBtnAnim(new HomeBtnAnimListener(this));
  }
  
  /**
   * The position is restored in this order: the last saved position in the game info, then
   * resetState, then the panel's position if a panel exists. So whenever the panel is present, its
   * location wins.
   */
  public void createInitWindow()
  {
    if (initWindow == null) {
      initWindow = new AssistantInitView(mContext);
    }
    if (mCurrentGameInfo != null)
    {
      int lastX = mCurrentGameInfo.getLastX();
      int lastY = mCurrentGameInfo.getLastY();
      initWindow.isAtLeft = mCurrentGameInfo.isLeft();
      initWindow.setWindowPosition(lastX, lastY);
    }
    initWindow.resetState();
    if (expandWindow != null) {
      initWindow.setWindowPosition(expandWindow.getParams().x, expandWindow.getParams().y);
    }
    initWindow.startMoveAnim();
    initWindow.resetView();
    initWindow.addToWindow();
  }
  
  public void doAssistantRun(GameInfo info)
  {
    if (mAssistantRunner != null) {
      // Removing any pending runner first leaves only one in the queue, so rapid calls act once,
      // with the latest game info.
      mHandler.removeCallbacks(mAssistantRunner);
    }
    mCurrentGameInfo = info;
    mHandler.post(mAssistantRunner);
  }
  
  /**
   * Only acts when status is not QUIT, so a repeat call is a no-op. QUIT is set before the windows
   * are removed, which makes removeExpandWindow drop the panel at once without animation and makes
   * removeInitWindow cancel the bubble's move animation.
   */
  public void exitAssistant(boolean stopService)
  {
    if (mAssistantStatus != AssistantWindowManager.AssistantStatus.QUIT)
    {
      Log.d("LCZ", "AssistantWindowManager--exitAssistant");
      mAssistantStatus = AssistantWindowManager.AssistantStatus.QUIT;
      removeExpandWindow();
      removeInitWindow();
      if (stopService) {
        try
        {
          if (false) {
            throw (RemoteException) null;
          }
          // Stops the sub-service, turns off the stored switch setting, records the exit time,
          // tells listeners the switch changed, then shows a toast built from the app's own name.
          GCAssistantService assistantService = (GCAssistantService)mContext.getSubService("gamecenter_assistant");
          assistantService.stopService();
          GameWorld.setAssistantSettingSwitchStatus(false);
          GameWorld.setAssistantLastExitTime(System.currentTimeMillis());
          assistantService.notifySwitchChanged(false);
          String toast = mContext.getString(StringRes.exitToast, new Object[] { AppUtil.getownAppName(mContext) });
          Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
        }
        catch (RemoteException localRemoteException)
        {
          localRemoteException.printStackTrace();
        }
      }
      AnalyticsTracker tracker = AnalyticsTracker.getInstance();
      tracker.setParameter(1, "packagename", this.mCurrentGameInfo.getPackageName());
      tracker.setParameter(2, "versioncode", String.valueOf(this.mCurrentGameInfo.getVersionCode()));
      tracker.trackEvent("GameAssist", "Exit", null, (int)AppUtil.getCurrentMills());
    }
  }
  
  public GameInfo getCurrentGameInfo()
  {
    return mCurrentGameInfo;
  }
  
  /**
   * Reports a boost figure: bytes released by AppUtil.releaseMemory over available memory in MiB,
   * times 50, clamped. Example: 1000 available and 40 released gives 2.0, which is below 5 but
   * above 0, so it becomes 7.0. A release of 1500 gives 75, capped at 60. A release of 0 gives 5.
   */
  public String getUsedPercentValue()
  {
    ActivityManager am = (ActivityManager)mContext.getSystemService("activity");
    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
    am.getMemoryInfo(mi);
    
    // 1048576 is bytes per MiB.
    long originSize = mi.availMem / 1048576L;
    
    // Calling this frees memory as a side effect, for the current game's package.
    long releaseSize = AppUtil.releaseMemory(mContext, mCurrentGameInfo.getPackageName());
    NumberFormat instance = NumberFormat.getInstance();
    // Caps the shown value at two decimals, for example 7.0 prints as 7 and 12.345 as 12.35.
    instance.setMaximumFractionDigits(2);
    
    float percent = (float)releaseSize / (float)originSize * 50.0F;
    if (percent > 60.0F) {
      percent = 60.0F;
    } else if (percent < 5.0F) {
      if (0.0F < percent) {
        percent += 5.0F;
      } else {
        percent = 5.0F;
      }
    }
    if (Constants.LOG_DEBUG)
    {
      Log.d("LCZ", "getUsedPercentValue--originSize = " + originSize);
      Log.d("LCZ", "getUsedPercentValue--releaseSize = " + releaseSize);
      Log.d("LCZ", "getUsedPercentValue--percent = " + percent);
      Log.d("LCZ", "getUsedPercentValue--percent = " + instance.format(percent));
    }
    return mContext.getString(StringRes.usedPercentPrefix) + instance.format(percent) + " %";
  }
  
  public boolean isAsssistantWindowVisible()
  {
    // True only when the bubble exists and is attached to the window.
    return (initWindow != null) && (initWindow.isAddedToWindow());
  }
  
  public boolean isFloating()
  {
    return AssistantWindowManager.AssistantStatus.FLOAT == mAssistantStatus;
  }
  
  public boolean isStarted()
  {
    return AssistantWindowManager.AssistantStatus.START == mAssistantStatus;
  }
  
  public void removeExitWindow()
  {
    if (exitView != null) {
      exitView.removeFromWindow();
    }
  }
  
  public void removeExpandWindow()
  {
    // Animated removal that does not bring the bubble back.
    removeExpandWindow(false, true);
  }
  
  public void removeExpandWindow(boolean setToInit, boolean isAnimated)
  {
    if (expandWindow != null)
    {
      // Any exit view is closed along with the panel.
      removeExitWindow();
      if (isAnimated)
      {
        // In QUIT the panel is removed at once even when animation is requested. Otherwise the
        // listener finishes the removal when the in-animation ends.
        if (mAssistantStatus == AssistantWindowManager.AssistantStatus.QUIT)
        {
          expandWindow.cancelMoveAnim();
          expandWindow.removeFromWindow();
          expandWindow = null;
        }
        else
        {
          expandWindow.exeInAnim(new ExpandRemoveAnimationListener(setToInit));
        }
      }
      else
      {
        expandWindow.removeFromWindow();
        if (mAssistantStatus == AssistantWindowManager.AssistantStatus.QUIT)
        {
          expandWindow.cancelMoveAnim();
          expandWindow = null;
        }
        // Runs in any status, so a non-animated removal with setToInit rebuilds the bubble even in
        // QUIT.
        if (setToInit) {
          createInitWindow();
        }
      }
    }
  }
  
  public void removeInitWindow()
  {
    // Saves the bubble's position, snapped to an edge, into the game info so createInitWindow
    // restores it. Left becomes x 0; right becomes screen width minus twice the padding. Example:
    // 1080 with padding 20 gives 1040.
    if (initWindow != null)
    {
      initWindow.removeFromWindow();
      if (mCurrentGameInfo != null)
      {
        GameInfo localGameInfo1 = mCurrentGameInfo;
        int x;
        if (initWindow.isAtLeft) {
          x = 0;
        } else {
          x = initWindow.screenWidth - AssistantInitView.paddingValue * 2;
        }
        localGameInfo1.setLastPostion(x, initWindow.mParams.y);
        mCurrentGameInfo.setLeft(initWindow.isAtLeft);
      }
      // The bubble reference is kept in all cases. Only its move animation is cancelled, and only
      // on quit.
      if (mAssistantStatus == AssistantWindowManager.AssistantStatus.QUIT) {
        initWindow.cancelMoveAnim();
      }
    }
  }
  
  public GameInfo retreiveGameInfoFromJSONObject(String packageName, JSONObject json)
  {
    return GameInfo.createFromJSONObject(mContext, packageName, json);
  }
  
  /**
   * Sets the status with no side effects. Windows change only through the create and remove
   * methods.
   */
  public void setStatus(AssistantWindowManager.AssistantStatus status)
  {
    mAssistantStatus = status;
  }
  
  public void showGameForum()
  {
    mContext.startActivity(getGameForumIntent());
    
    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
    tracker.setParameter(1, "packagename", this.mCurrentGameInfo.getPackageName());
    tracker.setParameter(2, "versioncode", String.valueOf(this.mCurrentGameInfo.getVersionCode()));
    tracker.setParameter(5, "source", "GameAssist_Forum");
    tracker.trackEvent("GameAssist", "StartClient", "Forum", (int)AppUtil.getCurrentMills());
  }
  
  public void showGameGift()
  {
    mContext.startActivity(getGameGiftIntent());
    // The update time is recorded and the gift-updated flag cleared only when game info is set.
    // Analytics is sent only in that case too.
    if (mCurrentGameInfo != null)
    {
      mCurrentGameInfo.recordGiftUpdateTime(mContext);
      mCurrentGameInfo.setGiftUpdated(false);
      
      AnalyticsTracker tracker = AnalyticsTracker.getInstance();
      tracker.setParameter(1, "packagename", this.mCurrentGameInfo.getPackageName());
      tracker.setParameter(2, "versioncode", String.valueOf(this.mCurrentGameInfo.getVersionCode()));
      tracker.setParameter(5, "source", "GameAssist_Gift");
      tracker.trackEvent("GameAssist", "StartClient", "Gift", (int)AppUtil.getCurrentMills());
    }
  }
  
  public void showGameStrategy()
  {
    mContext.startActivity(getGameStrategyIntent());
    // Records the strategy update time and clears the updated flag once the strategy page has been
    // opened.
    mCurrentGameInfo.recordStrategyUpdateTime(mContext);
    mCurrentGameInfo.setStrategyUpdated(false);
    
    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
    tracker.setParameter(1, "packagename", this.mCurrentGameInfo.getPackageName());
    tracker.setParameter(2, "versioncode", String.valueOf(this.mCurrentGameInfo.getVersionCode()));
    tracker.setParameter(5, "source", "GameAssist_Strategy");
    tracker.trackEvent("GameAssist", "StartClient", "Strategy", (int)AppUtil.getCurrentMills());
  }
  
  /**
   * Finishes an animated panel removal. It mirrors the non-animated branch of removeExpandWindow
   * but checks status at the end of the animation, so a quit during the animation still drops the
   * panel.
   */
  protected final class ExpandRemoveAnimationListener
    implements Animation.AnimationListener
  {
    private boolean setToInit;
    
    ExpandRemoveAnimationListener(boolean setToInit)
    {
      this.setToInit = setToInit;
    }
    
    public void onAnimationEnd(Animation animation)
    {
      expandWindow.removeFromWindow();
      if (mAssistantStatus == AssistantWindowManager.AssistantStatus.QUIT)
      {
        expandWindow.cancelMoveAnim();
        expandWindow = null;
      }
      if (setToInit) {
        // Posting runs createInitWindow on a later turn of the handler's loop, after this callback
        // returns, instead of inside it.
        mHandler.post(new Runnable()
        {
          public void run()
          {
            createInitWindow();
          }
        });
      }
    }
    
    public void onAnimationRepeat(Animation animation) {}
    
    public void onAnimationStart(Animation animation) {}
  }
  
  /**
   * FLOAT lets the runner show the bubble, and QUIT drives teardown. START is set by accelerate
   * and read by isStarted. EXPAND and HIDE are only ever set through setStatus.
   */
  public static enum AssistantStatus
  {
    START,  FLOAT,  EXPAND,  HIDE,  QUIT;
    
    private AssistantStatus() {}
  }
}
