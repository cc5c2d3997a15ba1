/*
 * Acts as the frame sub-service of GCService. It owns two background threads, routes broadcasts
 * and service events to logic classes, and exposes the upgrade AIDL calls. onCreate must run
 * first: it starts the looper thread used by the upgrade calls, builds the ServiceHandler on a
 * HandlerThread, fills the static action map that sends each action to PushLogic, GameLogic or
 * GameListLogic, and registers receivers. Startup work runs at once if network access is allowed,
 * otherwise when the first-launch event arrives. onStart registers the config sync schedule, and
 * onDestroy undoes the registrations, may restart the service and quits both threads.
 */
package com.lenovo.gamecenter.platform.service.logic;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.gamecenter.platform.gamemanager.LocalGameManager;
import com.lenovo.gamecenter.platform.service.GCService;
import com.lenovo.gamecenter.platform.service.IGCService;
import com.lenovo.gamecenter.platform.service.aidl.IUpgradeCallback;
import com.lenovo.gamecenter.platform.service.aidl.IUpgradeService$Stub;
import com.lenovo.gamecenter.platform.service.impl.GCApiService;
import com.lenovo.gamecenter.platform.service.schedule.GCScheduleService;
import com.lenovo.gamecenter.platform.service.schedule.SyncConfigTask;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

public class FrameService extends IUpgradeService$Stub implements IGCService {
    String TAG = "fs";

    /**
     * Message keys for the looper thread. runInThread uses them as Message.what, so each kind of
     * upgrade call has its own slot, and a newer request of the same kind replaces an older one.
     */
    private static final int KEY_AUTO_MODEL = 1;
    private static final int KEY_MANUAL_MODEL = 2;
    private static final int KEY_QUITE_MODEL = 3;
    private static final int KEY_CONFIRM_UPGRADE = 4;
    private static final int KEY_STOP_PROCESS = 5;
    
    GCService mService;

    private BroadcastReceiver mBroadcastReceiver;

    private BootReceiver mBootReceiver = new BootReceiver();

    /**
     * Worker thread whose looper backs mFrameServiceHandler. It is created once, reused by both
     * onCreate and registerBroadcast, and quit in onDestroy.
     */
    HandlerThread mWorkThread;

    public ServiceHandler mFrameServiceHandler;

    private SharedPreferences mPrefs;
    /**
     * Thread whose handler receives the upgrade messages posted by runInThread. It is null until
     * onCreate, so the upgrade calls need onCreate to have run first.
     */
    private FrameLooperThread mLooperThread;
    
    public FrameService(GCService service) {
        mService = service;
    }

    /**
     * Asks the schedule service, through the parent service's event bus, to register
     * SyncConfigTask by its class name. onStart calls this, and onDestroy sends the matching
     * UNREGISTER for the same name.
     */
    private void doRegisterAutoSyncEvent() {
        Intent intent = new Intent("IScheduleService.REGISTER");
        intent.putExtra("SCHEDULE_NAME",
                SyncConfigTask.class.getName());
        mService.sendEvent(this, intent);
    }

    private void doUnRegisterAutoSyncEvent() {
        Intent intent = new Intent("IScheduleService.UNREGISTER");
        intent.putExtra("SCHEDULE_NAME",
                SyncConfigTask.class.getName());
        mService.sendEvent(this, intent);
    }

    /**
     * syncConfigFile looks up the sub-service by this same gamecenter_api name.
     */
    public static String[] getDepends() {
        return new String[] {
            "gamecenter_api",
        };
    }

    /**
     * Queues the first upgrade pull for PushLogic after 60000 ms under message id 8910, and the
     * game list version check for GameListLogic after 10000 ms under id 1000. sendMessageDelayed
     * first drops any pending message with the same id, so a second call replaces the pending
     * messages instead of adding copies. The method then subscribes to sync-config, boot,
     * user-present and connectivity events.
     */
    private void initFrameServiceMessage() {
        Intent intent2 = new Intent();
        intent2.setAction("com.lenovo.gameworld.pullupgradeagain");
        mFrameServiceHandler.sendMessageDelayed(intent2, 8910, 60000,
                PushLogic.class.getName());
        
        Intent intentUnusedGames = new Intent();
        intentUnusedGames.setAction("getGameListVersion");
        mFrameServiceHandler.sendMessageDelayed(intentUnusedGames, 1000, 10000,
                GameListLogic.class.getName());

        mService.registerEventListener(
                "com.lenovo.gameworld.event.sync_config", this);
        mService.registerEventListener(Intent.ACTION_BOOT_COMPLETED, this);
        mService.registerEventListener(Intent.ACTION_USER_PRESENT, this);
        mService.registerEventListener(ConnectivityManager.CONNECTIVITY_ACTION, this);
    }

    /**
     * 广播意图注册接收
     * 
     */
    private void registerBroadcast() {
        Log.v(TAG, "init broadcast and frame handler");
        // 初始化handler
        if (mWorkThread == null) {
            mWorkThread = new HandlerThread("FrameServiceHandler");
            mWorkThread.start();
        }
        mFrameServiceHandler = new ServiceHandler(mService,
                mWorkThread.getLooper());

        mBroadcastReceiver = new FrameServiceReceiver(this);

        IntentFilter intentFilter = new IntentFilter();
        // 推送升级检查
        intentFilter.addAction("com.lenovo.gameworld.pullupgradeagain");
        // 关机
        intentFilter.addAction("android.intent.action.ACTION_SHUTDOWN");
        // 推送反馈
        intentFilter.addAction("pushFeedBack");
        // All of these actions except shutdown and this custom package-added action are also
        // mapped to PushLogic or GameLogic in onCreate.
        intentFilter.addAction("com.lenovo.gameworld.action.PACKAGE_ADDED");
        intentFilter.addAction("com.lenovo.gameworld.pushgame.action");
        
        intentFilter.addAction("com.lenovo.gamecenter.action.GAMEDETAILACTIVITY");
        intentFilter.addAction("com.lenovo.gamecenter.action.ALBUMDETAILACTIVITY");
        intentFilter.addAction("com.lenovo.gamecenter.action.HOMEACTIVITY");
        intentFilter.addAction("com.lenovo.gamecenter.action.DOWNLOADMAINACTIVITY");
        intentFilter.addAction("com.lenovo.gamecenter.action.MYGAMEINSTALLEDACTIVITY");
        intentFilter.addAction("com.lenovo.gamecenter.action.DETAILWEBVIEWACTIVITY");
        intentFilter.addAction("com.lenovo.gamecenter.phone.action.CATEGROYDETAIL");
        intentFilter.addAction("com.lenovo.gamecenter.action.HOMEFUN");
        intentFilter.addAction("com.lenovo.gamecenter.action.GAMEWORLDBBSACTIVITY");
        intentFilter.addAction("com.lenovo.gamecenter.action.SALESHTMLAREA");
        intentFilter.addAction("com.lenovo.gamecenter.action.REMINDACTIVITY");
       

        mService.registerReceiver(mBroadcastReceiver, intentFilter);

        // 监听应用安装和卸载广播
        IntentFilter pkgFilter = new IntentFilter();
        pkgFilter.addAction("android.intent.action.PACKAGE_RESTARTED");
        pkgFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        pkgFilter.addAction("android.intent.action.PACKAGE_ADDED");
        // Package broadcasts carry a package: data URI and only match a filter that declares this
        // scheme. Keeping them in a separate filter lets the data-less actions above still match
        // the first filter.
        pkgFilter.addDataScheme("package");
        mService.registerReceiver(mBroadcastReceiver, pkgFilter);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SHUTDOWN);
        mService.registerReceiver(mBootReceiver, filter);
        
        IntentFilter gameListFilter = new IntentFilter();
        gameListFilter.addAction("getGameListVersion");
        mService.registerReceiver(mBroadcastReceiver, gameListFilter);
    }

    /**
     * The AIDL upgrade calls only queue a message on the looper thread and return at once; the
     * work happens on that thread.
     */
    @Override
    public void autoUpgrade() {
        Log.d(TAG, "autoUpgrade.......");
        runInThread(KEY_AUTO_MODEL, null);
    }

    @Override
    public void manualUpgrade(IUpgradeCallback callback) {
        Log.d(TAG, "manualUpgrade.......");
        runInThread(KEY_MANUAL_MODEL, callback);
        Log.d(TAG, "manualUpgrade...11....");
    }

    @Override
    public void quiteUpgrade() {
        Log.d(TAG, "quiteUpgrade.......");
        runInThread(KEY_QUITE_MODEL, null);
    }

    @Override
    public void confirmUpgrade(boolean isUpgrade) {
        Log.d(TAG, "confirmUpgrade >> isUpgrade : " + isUpgrade);
        // The confirm choice travels as a Boolean in msg.obj under KEY_CONFIRM_UPGRADE.
        runInThread(KEY_CONFIRM_UPGRADE, isUpgrade, null);
        Log.d(TAG, "confirmUpgrade >> 11 >> isUpgrade : " + isUpgrade);
    }

    private void runInThread(int key, IUpgradeCallback callback) {
        runInThread(key, null, callback);
    }

    /**
     * removeMessages drops any not-yet-handled request with the same key, so rapid repeats
     * collapse to the latest. msg.obj holds the callback when one is given, otherwise the Boolean,
     * and it stays null for auto and quiet mode. For example, confirmUpgrade(false) queues what 4
     * with obj Boolean.FALSE, and manualUpgrade(cb) queues what 2 with obj cb.
     */
    private void runInThread(int key, Boolean isUpgrade, IUpgradeCallback callback) {

        mLooperThread.handler.removeMessages(key);
        Log.d(TAG, "mLooperThread >> : ");
        Message msg = mLooperThread.handler.obtainMessage(key);
        if (isUpgrade != null || callback != null) {
            if (callback != null) {
                msg.obj = callback;
            } else {
                msg.obj = isUpgrade;
            }
        }
        msg.sendToTarget();
    }

    @Override
    public long needKeepService() {
        return -1;
    }

    @Override
    public void onCreate() {
        if (mLooperThread == null) {
            mLooperThread = new FrameLooperThread(this);
            mLooperThread.start();
        }

        if (GCService.LOGD) {
            Log.v(TAG, "on service create:" + FrameService.class);
        }

        // 初始化handler
        if (mWorkThread == null) {
            mWorkThread = new HandlerThread("FrameServiceHandler");
            mWorkThread.start();
        }
        mFrameServiceHandler = new ServiceHandler(mService,
                mWorkThread.getLooper());

        mBroadcastReceiver = new FrameServiceReceiver(this);

        // 注册静态事件

        ServiceHandler$MessageMap.resgisterActionMap(
                Intent.ACTION_USER_PRESENT, PushLogic.class.getName());

        // The map is static and appends without a duplicate check, so every onCreate in the same
        // process adds one more entry per action and class pair.
        ServiceHandler$MessageMap.resgisterActionMap(
                ConnectivityManager.CONNECTIVITY_ACTION,
                PushLogic.class.getName());

        ServiceHandler$MessageMap.resgisterActionMap("com.lenovo.gameworld.pullupgradeagain",
                PushLogic.class.getName());

        ServiceHandler$MessageMap.resgisterActionMap("pushFeedBack",
                PushLogic.class.getName());

        ServiceHandler$MessageMap.resgisterActionMap(
                "com.lenovo.gameworld.pushgame.action", GameLogic.class.getName());
        ServiceHandler$MessageMap.resgisterActionMap(
                "com.lenovo.gamecenter.action.GAMEDETAILACTIVITY", GameLogic.class.getName());
        ServiceHandler$MessageMap.resgisterActionMap(
                "com.lenovo.gamecenter.action.ALBUMDETAILACTIVITY", GameLogic.class.getName());
        ServiceHandler$MessageMap.resgisterActionMap(
                "com.lenovo.gamecenter.action.HOMEACTIVITY", GameLogic.class.getName());
        ServiceHandler$MessageMap.resgisterActionMap(
                "com.lenovo.gamecenter.action.DOWNLOADMAINACTIVITY", GameLogic.class.getName());
        ServiceHandler$MessageMap.resgisterActionMap(
                "com.lenovo.gamecenter.action.MYGAMEINSTALLEDACTIVITY", GameLogic.class.getName());
        ServiceHandler$MessageMap.resgisterActionMap(
                "com.lenovo.gamecenter.action.DETAILWEBVIEWACTIVITY", GameLogic.class.getName());
        ServiceHandler$MessageMap.resgisterActionMap(
                "com.lenovo.gamecenter.phone.action.CATEGROYDETAIL", GameLogic.class.getName());
        ServiceHandler$MessageMap.resgisterActionMap(
                "com.lenovo.gamecenter.action.HOMEFUN", GameLogic.class.getName());
        ServiceHandler$MessageMap.resgisterActionMap(
                "com.lenovo.gamecenter.action.GAMEWORLDBBSACTIVITY", GameLogic.class.getName());
        ServiceHandler$MessageMap.resgisterActionMap(
                "com.lenovo.gamecenter.action.SALESHTMLAREA", GameLogic.class.getName());
        ServiceHandler$MessageMap.resgisterActionMap(
                "com.lenovo.gamecenter.action.REMINDACTIVITY", GameLogic.class.getName());
        // CONNECTIVITY_ACTION is mapped to PushLogic above and to GameListLogic here, so dispatch
        // by that action reaches both, PushLogic first.
        ServiceHandler$MessageMap.resgisterActionMap(
                ConnectivityManager.CONNECTIVITY_ACTION, GameListLogic.class.getName());
        
        registerBroadcast();

        // 执行自己的逻辑
        if (AppUtil.checkAccessNetworkAllowed()) {
            // With network access allowed, the delayed messages and the local game scan start now.
            // Otherwise the same two steps wait for the first-launch event handled in
            // onReceiveEvent, and no sync-config or connectivity listeners are registered until
            // then.
            initFrameServiceMessage();
            Log.i("tt"," LocalGameManager init from FrameService");
            LocalGameManager.getInstance(mService).init(false);

        } else {
            mService.registerEventListener(
                    "com.lenovo.gamecenter.first.launch", this);
        }
    }

    @Override
    public void onDestroy() {

        mService.unregisterReceiver(mBroadcastReceiver);

        mService.unregisterReceiver(mBootReceiver);

        // If the user allowed the service, it asks for GCService to be started again with the
        // BOOT_COMPLETED action, as BootReceiver does. It then records a KillStart event whose
        // value is the current time in milliseconds cast to int.
        mPrefs = AppUtil.getDefaultSharedPreferences(mService);
        if (mPrefs.getBoolean("key_service_allowed", false)) {
            Intent intent = new Intent(mService, GCService.class);
            intent.setAction("android.intent.action.BOOT_COMPLETED");
            mService.startService(intent);
            AnalyticsTracker.getInstance().trackEvent(
                    "FrameService", "KillStart", null, 
                    (int)AppUtil.getCurrentMills());

        }

        doUnRegisterAutoSyncEvent();

        // Quitting a looper discards the messages still queued on it, such as the delayed pulls
        // from initFrameServiceMessage.
        if (mWorkThread != null && mWorkThread.isAlive()) {
            mWorkThread.quit();
        }
        
        if (mLooperThread != null) {
            mLooperThread.handler.getLooper().quit();
        }
    }

    @Override
    public void onReceiveAction(Intent action) {

    }

    /**
     * Handles events from the parent service's event bus. Connectivity and user-present events go
     * straight to the broadcast receiver, the first-launch event runs the deferred startup,
     * sync-config pulls the client config, and a boot event only records a BootStart analytics
     * event.
     */
    @Override
    public void onReceiveEvent(IGCService sender, Intent action) {

        String actionName = action.getAction();

        if (GCService.LOGD) {
            Log.v(TAG, "onReceiveEvent:" + actionName);
        }

        if (TextUtils.equals(actionName, "com.lenovo.gameworld.event.sync_config")) {
            syncConfigFile();
        } else if (TextUtils.equals(actionName, Intent.ACTION_BOOT_COMPLETED)) {
            if ("android.intent.action.BOOT_COMPLETED".equals(action.getAction())) {
                AnalyticsTracker.getInstance().trackEvent(
                        "FrameService", "BootStart", null, 
                        (int)AppUtil.getCurrentMills());

            }
        } else if (TextUtils.equals(actionName, ConnectivityManager.CONNECTIVITY_ACTION)
                || TextUtils.equals(actionName, Intent.ACTION_USER_PRESENT)) {
            if (mBroadcastReceiver != null) {
                mBroadcastReceiver.onReceive(mService, action);
            }
        } else if (TextUtils.equals(actionName, "com.lenovo.gamecenter.first.launch")) {
            initFrameServiceMessage();
            LocalGameManager.getInstance(mService).init(false);
        } else if (TextUtils.equals(actionName, Intent.ACTION_SCREEN_OFF)) {

        } else if (TextUtils.equals(actionName, Intent.ACTION_SCREEN_ON)) {

        }

    }

    /**
     * 拉取客户端配置
     */
    private void syncConfigFile() {
        // Without network access, no request is made at all.
        if (AppUtil.checkAccessNetworkAllowed() == false) {
            Log.w("NET", "checkAccessNetworkAllowed false, ignore this network access");
            return;
        }

        // The cast expects the gamecenter_api sub-service named in getDepends to be a
        // GCApiService.
        GCApiService apiService = (GCApiService) mService
                .getSubService("gamecenter_api");

        try {
            // The result comes back through ClientConfigCallback, which is given this service.
            apiService.getClientConfig(new ClientConfigCallback(this));
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Publishes the assistant auto-enter switch on the event bus under
     * extra_gamecenter_assistent_switch. It is package-private, so other classes in this package
     * can call it.
     */
    final void sendConfigChangedEvent(boolean isAutoEnter) {
        Intent intent = new Intent("com.lenovo.gameworld.event.assistant_config");
        intent.putExtra("extra_gamecenter_assistent_switch", isAutoEnter);

        mService.sendEvent(this, intent);
    }

    @Override
    public void onStart() {
        doRegisterAutoSyncEvent();
    }

    @Override
    public void onEventSent(Intent action) {

    }
    
}
