/*
 * Application object that runs once per process and fills shared state before any screen or
 * service uses it. In attachBaseContext it works out whether this is the main process, and only
 * that process sets up the image loader. onCreate then reads device data, channel, preferences and
 * cached hardware figures, in a fixed order. Those figures feed the global Settings, a
 * memory-based performance tier and the image cache options. It then builds the ServiceManager,
 * whose connect callback registers for messages that fan out to listeners kept in a map. Static
 * helpers read preferences through the static context, so they need onCreate to have run first.
 */
package com.lenovo.gamecenter.platform;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.lenovo.gamecenter.platform.exception.CrashHandler;
import com.lenovo.gamecenter.platform.imageloader.cache.disc.impl.UnlimitedDiscCache;
import com.lenovo.gamecenter.platform.imageloader.cache.disc.naming.Md5FileNameGenerator;
import com.lenovo.gamecenter.platform.imageloader.cache.memory.impl.LruMemoryCache;
import com.lenovo.gamecenter.platform.imageloader.core.DisplayImageOptions;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoaderConfiguration;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoaderConfiguration$Builder;
import com.lenovo.gamecenter.platform.imageloader.core.assist.ImageScaleType;
import com.lenovo.gamecenter.platform.imageloader.core.assist.QueueProcessingType;
import com.lenovo.gamecenter.platform.imageloader.utils.StorageUtils;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.ServiceManager$ServiceCallback;
import com.lenovo.gamecenter.platform.service.aidl.IGCMessageService;
import com.lenovo.gamecenter.platform.service.aidl.IUpgradeService;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.Device;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;
import com.lenovo.gamecenter.platform.utils.SimCard;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.resources.ImageIds;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import galdevio.app.GaldevioApplication;
import galdevio.io.FileUtils;

public class GameWorld extends GaldevioApplication implements ServiceManager$ServiceCallback {

    /**
     * Application context set in onCreate; the static helpers below use it, so calling them before
     * onCreate leaves it null.
     */
    public static Context mContext;

    private static final String TAG = "GameWorld";
    /**
     * Event code that afterServiceReady maps to the upgrade service's quiteUpgrade call, next to
     * the literal codes 1001 (register) and 1002 (unregister).
     */
    private static final int KEY_UPGRADE_QUITE = 102;
    /**
     * Set as the first step of onCreate, because getDeviceMacAddress, called later in onCreate,
     * reads it.
     */
    public static GameWorld mApplication;

    private int mVersionCode;
    /**
     * Read from preferences in onCreate and measured only when the stored value is 0; it picks
     * Settings.NOTIFICATION_INTERVAL.
     */
    private int mCpuFreq = 0;
    /**
     * Cached the same way as mCpuFreq; it drives initLocalPerformance and the image loader
     * branches, so it must be set before either runs.
     */
    private int mTotalMemory = 0;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    private int mDensityDpi = 0;

    private float mDensity = 0f;

    private String mLocale = "zh-CN";
    private String mVersionName;
    private String mModel;
    /**
     * Replaced in onCreate by "/test" or "/data" from key_test_mode, and by setMode later.
     */
    private String mFolder = "/test";
    /**
     * Becomes "/" plus AppUtil.getDensity's result in onCreate.
     */
    private String mScreen = "/h";
    private String mLenovoID;
    /**
     * Local tier "lp", "mp" or "hp", set by initLocalPerformance; getPerformance returns it only
     * when no tier is stored in preferences.
     */
    private String mPerformance = "mp";
    private String mAndroidId;


    private static String mSubChannelId;
    /**
     * Static, so isPreloadChannel can read it without an instance; it falls back to "lestore" when
     * the manifest has no channel entry.
     */
    private static String mChannel;

    public String mMacAddress;
    private boolean mLogined = false;
    private boolean mDownloadBy3G = false;
    private int mSignature = 0;
    private SharedPreferences mPrefs;
    private final WhiteList mGCWhiteList = new WhiteList();
    /**
     * Takes this application at construction time, before onCreate has run.
     */
    private final LesafeWhiteList mLesafeWhiteList = new LesafeWhiteList(this);

    /**
     * Copy of whether the channel is "preload", set once in onCreate; it is the default for the
     * assistant switch.
     */
    private static boolean sIsPreloadChannel = false;

    private ServiceManager mServiceManager;
    /**
     * Listeners keyed by their toString(), created on the first registration and left null until
     * then.
     */
    private HashMap<String, GameWorld$MessageListener> mMessageListener;


    public final String getAndroidId() {
        return mAndroidId;
    }

    public final String getFolder() {
        return mFolder;
    }

    /**
     * A non-empty "performance" string in the performance_sp preferences overrides the local tier;
     * an empty or missing one gives mPerformance.
     */
    public final String getPerformance() {
        SharedPreferences sharedPreferences = AppUtil.getSharedPreferences(
                "performance_sp", mContext);
        String performanceLevel = sharedPreferences.getString(
                "performance", "");
        return performanceLevel.equals("") ? mPerformance : performanceLevel;
    }

    public final String getLenovoId() {
        return mLenovoID;
    }

    public final int getVersionCode() {
        return mVersionCode;
    }

    public final boolean isRooted() {
        return AppUtil.getSilentInstallPermission(this);
    }

    @Deprecated
    public final boolean isLesafeWhitePackage(String packageName) {
        return mLesafeWhiteList.contains(packageName);
    }

    public final boolean isGCWhitePackage(String packageName) {
        return mGCWhiteList.contains(packageName);
    }

    @Deprecated
    public final boolean isWhitePackage(String packageName) {
        // True when either list has the package; the Lesafe list is checked only when the GC list
        // misses.
        return isGCWhitePackage(packageName) || isLesafeWhitePackage(packageName);
    }

    public final boolean isDownloadByMobileNetwork() {
        return mDownloadBy3G;
    }

    public final String getLocale() {
        return mLocale;
    }

    public int getDisplayHeight() {
        return mScreenHeight;
    }

    public int getDisplayWidth() {
        return mScreenWidth;
    }

    public final String getDdpi() {
        return mScreen;
    }

    public final boolean isWifi() {
        return NetworkUtil.isWifi(this);
    }

    public final String getModel() {
        return mModel;
    }

    public final String getVersionName() {
        return mVersionName;
    }

    public final float getDensity() {
        return mDensity;
    }

    public final int getDensityDpi() {
        return mDensityDpi;
    }

    public final String getMacAdress() {
        return mMacAddress;
    }

    // Input methods and home launchers are always white-listed
    private final void initWhitePackages() {
        // Each installed input method's package is added, so keyboards count as white-listed.
        List<InputMethodInfo> ims = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).getInputMethodList();
        for (int i = 0; i < ims.size(); i++) {
            InputMethodInfo ime = ims.get(i);
            mGCWhiteList.add(ime.getPackageName());
        }

        PackageManager pm = getPackageManager();
        // A MAIN plus HOME intent resolves to the installed home screens, whose packages are added
        // too.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        try {
            List<ResolveInfo> resolvList = pm.queryIntentActivities(intent, 0);
            for (ResolveInfo resolve : resolvList) {
                mGCWhiteList.add(resolve.activityInfo.packageName);
            }
        } catch (Throwable t) {

        }
    }

    public final boolean isLogined() {
        return mLogined;
    }

    public final int getScreenWidth() {
        return mScreenWidth;
    }

    public final int getScreenHeight() {
        return mScreenHeight;
    }

    public final int getTotalMemory() {
        return mTotalMemory;
    }

    public final List<String> getGCWhiteAppList() {
        return mGCWhiteList.getList();
    }

    public final List<String> getLesafeWhiteAppList() {
        return mLesafeWhiteList.getList();
    }

    /**
     * Reads Settings.GW_SERVER, so it gives the right host only after onCreate has set it. Values
     * are appended as they are, and gpu is always sent empty.
     */
    final String getPerformanceUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(Settings.GW_SERVER)
                .append("/device_adaption!getPerformance.action?")
                .append("brand=").append(AppUtil.getBrand()).append("&")
                .append("model=").append(AppUtil.getModel()).append("&")
                .append("os=").append(Device.getAndroidVersionCode()).append("&")
                .append("cpu=").append(AppUtil.getCpuAbi()).append("&")
                .append("gpu=").append("").append("&")
                .append("ram=").append(AppUtil.getTotalMemory()).append("&")
                .append("mac=").append(Device.getMacAdress(this)).append("&")
                .append("imei=").append(SimCard.getInstance(this).getMd5Imei(this)).append("&")
                .append("sn=").append(SimCard.getInstance(this).getMd5SerialNamuber());
        return sb.toString();
    }

    private void initImageLoader() {
        // Only the main process sets up ImageLoader, so other processes of the app never start its
        // threads or caches.
        if (isUIProcess()) {
            int threadPoolSize = 3;
            File cacheDir = StorageUtils.getOwnCacheDirectory(mContext, Constants.Path.CACHE);
            DisplayImageOptions defaultOptions = null;
            // Intel devices are checked first, whatever their memory. Below 350000 the thread pool
            // drops from 3 to 2.
            if (AppUtil.isIntel()) {
                defaultOptions = new DisplayImageOptions.Builder()
                        .showStubImage(ImageIds.placeholder)
                        .showImageForEmptyUri(ImageIds.placeholder).showImageOnFail(ImageIds.placeholder)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                        .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisc(true).build();
            } else if (mTotalMemory < 350000) {
                threadPoolSize = 2;
                defaultOptions = new DisplayImageOptions.Builder()
                        .showStubImage(ImageIds.placeholder)
                        .showImageForEmptyUri(ImageIds.placeholder).showImageOnFail(ImageIds.placeholder)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                        .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisc(true).build();
            } else if (mTotalMemory >= 500000 && mTotalMemory < 1000000) {
                defaultOptions = new DisplayImageOptions.Builder()
                        .showStubImage(ImageIds.placeholder)
                        .showImageForEmptyUri(ImageIds.placeholder).showImageOnFail(ImageIds.placeholder)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                        .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisc(true).build();
            } else if (mTotalMemory >= 1000000) {
                defaultOptions = new DisplayImageOptions.Builder()
                        .showStubImage(ImageIds.placeholder)
                        .showImageForEmptyUri(ImageIds.placeholder).showImageOnFail(ImageIds.placeholder)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                        .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisc().build();
            }

            Log.e("gw"," image cacheDir: " + cacheDir);
            // Fallback so init always gets non-null display options.
            if (defaultOptions == null) {
                defaultOptions = new DisplayImageOptions.Builder()
                        .showStubImage(ImageIds.placeholder)
                        .showImageForEmptyUri(ImageIds.placeholder).showImageOnFail(ImageIds.placeholder)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                        .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisc(true).build();
            }

            ImageLoaderConfiguration config = new ImageLoaderConfiguration$Builder(mContext)
                    .threadPoolSize(threadPoolSize)
                    .threadPriority(Thread.NORM_PRIORITY - 1)
                    .memoryCache(new LruMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8)))
                    .discCache(new UnlimitedDiscCache(cacheDir, cacheDir, new Md5FileNameGenerator()))
                    .denyCacheImageMultipleSizesInMemory().tasksProcessingOrder(QueueProcessingType.LIFO)
                    .defaultDisplayImageOptions(defaultOptions).build();
            ImageLoader.getInstance().init(config);
        }
    }

    /**
     * Needs mTotalMemory already loaded. Intel gives "hp"; otherwise below 350000 gives "lp",
     * 800000 or more gives "hp", and values in between keep the default "mp".
     */
    private void initLocalPerformance() {
        if (AppUtil.isIntel()) {
            mPerformance = "hp";
        } else {
            if (mTotalMemory < 350000) {
                mPerformance = "lp";
            } else if (mTotalMemory >= 800000) {
                mPerformance = "hp";
            }
        }
    }

    @Override
    protected boolean delayInitializeGaldevioService() {
        return true;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        checkRunningProcess();
    }

    private void checkRunningProcess() {
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        // With no process list, or no entry for this pid, mIsUIProcess stays false and the image
        // loader is skipped.
        if (processInfos == null) {
            return;
        }
        int pid = android.os.Process.myPid();
        ActivityManager.RunningAppProcessInfo processInfo = null;
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == pid) {
                processInfo = info;
                break;
            }
        }
        if (processInfo != null) {
            // The main process is named exactly after the package, while other processes of the
            // app get other names.
            mIsUIProcess = TextUtils.equals(processInfo.processName, this.getPackageName());
            Log.v(TAG, "Process: " + processInfo.processName + " started");
        }
    }

    private boolean mIsUIProcess = false;

    protected boolean isUIProcess() {
        return mIsUIProcess;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mApplication = this;
        // Step order matters from here: the MAC lookup, the cached hardware values, the
        // performance tier and the image loader each read what the steps before them set.
        mContext = this.getApplicationContext();

        AppUtil.ensurePath(AppUtil.getGameWorldPath(this));

        if (AppUtil.checkAccessNetworkAllowed()) {
            AnalyticsTracker.getInstance().initialize(this);
        }

        mPrefs = AppUtil.getDefaultSharedPreferences(this);

        mModel = AppUtil.getModel();
        mVersionName = AppUtil.getVersionName(this);
        mVersionCode = AppUtil.getVersionCode(this);
        // Needs mApplication, set above, because the lookup finds its cache directory through it.
        mMacAddress = getDeviceMacAddress();
        mAndroidId = Device.getAndroidId(mContext);
        mChannel = AppUtil.getMetaDataValue(this, "lenovo:channel");

        // No channel meta-data falls back to "lestore", so mChannel is never null after this line.
        if (mChannel == null) {
            mChannel = "lestore";
        }

        sIsPreloadChannel = TextUtils.equals(mChannel, "preload");

        mSubChannelId = AppUtil.getMetaDataValue(this, "GC_SUB_CHANNEL_ID");
        if (mSubChannelId == null) {
            mSubChannelId = "AA01";
        }

        mSignature = AppUtil.getAppSignature(this, getPackageName());
        mLocale = AppUtil.getLocale(this);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        mDensity = dm.density;
        mDensityDpi = dm.densityDpi;
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        mScreen = "/" + AppUtil.getDensity(this);

        if (mPrefs.getBoolean("key_test_mode", false)) {
            mFolder = "/test";
        } else {
            mFolder = "/data";
        }

        mCpuFreq = mPrefs.getInt("key_cpu_freq", 0);
        mTotalMemory = mPrefs.getInt("key_total_memory", 0);
        Settings.TEST_MODE = mPrefs.getBoolean("key_test_mode", false);
        // Test mode checks every time (0); otherwise the interval is 2 * 60 * 60000 = 7,200,000
        // ms, i.e. two hours.
        Settings.CHECK_INTERVAL = Settings.TEST_MODE ? 0 : 2 * 60 * 60000;
        Settings.SERVER = Settings.TEST_MODE ? Constants.Server.TEST : Constants.Server.OPERATION;
        Settings.IMAGE_MODE = mPrefs.getInt("key_image_mode", 0);
        // The server setting, applied as GuideActivity applies it, before the services' first
        // requests: a first start skips GuideActivity.
        Settings.GW_SERVER_ADDRESS = mPrefs.getString("gw_key_server_address", Constants.Server.LENOVO_BU_SERVER);
        // All three derived addresses share the one stored base, so changing gw_key_server_address
        // and restarting moves them together.
        Settings.GW_SERVER = Settings.GW_SERVER_ADDRESS + "/business";
        Settings.GW_SERVER_IMG = Settings.GW_SERVER_ADDRESS + Constants.Server.LENOVO_IMG_FLAG;
        Settings.GW_SERVER_IMG_ICON_TITLE = Settings.GW_SERVER_ADDRESS + "/gw/img/tag";

        // The crash handler is installed only when key_trace_exception is set, after its trace
        // directory exists.
        if (mPrefs.getBoolean("key_trace_exception", false)) {
            AppUtil.ensurePath(AppUtil.getTraceFilePath(this));
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.init(mContext);
        }

        // 0 means not measured yet; the value is measured once and stored. If the measurement
        // itself returns 0, it is measured again on the next start.
        if (mCpuFreq == 0) {
            mCpuFreq = AppUtil.getMaxCpuFreq();
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt("key_cpu_freq", mCpuFreq);
            editor.commit();
        }

        // A stored wifi-only flag is reset to false on each start.
        if (mPrefs.getBoolean("key_use_wifi_only", false)) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putBoolean("key_use_wifi_only", false);
            editor.commit();
        }

        // Faster CPUs get a shorter interval, e.g. 1,100,000 falls in the third band and gives
        // 900. Since mCpuFreq is an int, exactly one band always matches.
        if (mCpuFreq < 800000) {
            Settings.NOTIFICATION_INTERVAL = 1200;
        } else if (mCpuFreq >= 800000 && mCpuFreq < 1000000) {
            Settings.NOTIFICATION_INTERVAL = 1000;
        } else if (mCpuFreq >= 1000000 && mCpuFreq < 1200000) {
            Settings.NOTIFICATION_INTERVAL = 900;
        } else if (mCpuFreq >= 1200000) {
            Settings.NOTIFICATION_INTERVAL = 800;
        }

        // Cached like the CPU value, and it must come before initLocalPerformance and
        // initImageLoader, which read it.
        if (mTotalMemory == 0) {
            mTotalMemory = AppUtil.getTotalMemory();
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt("key_total_memory", mTotalMemory);
            editor.commit();
        }

        initLocalPerformance();
        initImageLoader();
        initWhitePackages();
        if (AppUtil.checkAccessNetworkAllowed()) {
            initPerformance();
        } else {
            Log.w("NET", "access network permission denied");
        }

        // Created last, so callAfterReady and getServiceManager give null until onCreate has
        // finished.
        mServiceManager = new ServiceManager(this, this, false);
    }

    /**
     * "pa" holds a refresh period in days and "time" the last fetch time. With no period stored (0
     * or less) it always fetches; otherwise it fetches once the period has passed.
     */
    public void initPerformance() {
        long current = System.currentTimeMillis();
        SharedPreferences sp = getApplicationContext().getSharedPreferences("performance_sp", Context.MODE_PRIVATE);
        int performanceLevel = sp.getInt("pa", 0);
        long date = sp.getLong("time", 0);
        if (performanceLevel > 0) {
            // refresh once the stored number of days has passed
            if (performanceLevel * 24L * 60L * 60L * 1000L
                    < current - date) {
                PerformanceFetchTask t = new PerformanceFetchTask(this, this);
                t.execute();
            }
        } else {
            PerformanceFetchTask t = new PerformanceFetchTask(this, this);
            t.execute();
        }
    }

    public static final GameWorld getApplication() {
        return mApplication;
    }

    /**
     * Builds a new manager only when none exists, so repeated calls return the same instance.
     */
    public ServiceManager reLoadServiceManager() {
        if (mServiceManager == null) {
            mServiceManager = new ServiceManager(this, this, false);
        }
        return mServiceManager;
    }

    public ServiceManager getServiceManager() {
        return mServiceManager;
    }

    @Override
    public void onServiceConnected() {
        // On each connection, queue event 1001, which registers the message callback.
        callAfterReady(1001);
    }

    protected void callAfterReady(int event, Object... args) {
        // Wraps the event and its arguments in an AfterReadyTask and hands it to the service
        // manager; mServiceManager must already exist.
        mServiceManager.callAfterReady(new AfterReadyTask(this, event, args));
    }

    @Override
    public void onServiceDisconnected() {
    }

    /**
     * Each event asks the manager for its service. When the service is missing it only logs;
     * RemoteException from the call is printed and not passed on.
     */
    protected void afterServiceReady(ServiceManager sm, int event, Object... args) {

        switch (event) {
            case 1001: {
                IGCMessageService s = sm.getService(IGCMessageService.class);
                if (s != null) {
                    try {
                        registerMessageCallback(s);
                        Log.e("GW", "register to message service");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("GW", "register to message service failed");
                }
            }
            break;
            case 1002: {
                IGCMessageService s = sm.getService(IGCMessageService.class);
                if (s != null) {
                    try {
                        unregisterMessageCallback(s);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("GW", "register to message service failed");
                }
            }
            break;
            case KEY_UPGRADE_QUITE: {
                IUpgradeService s = sm.getService(IUpgradeService.class);
                if (s != null) {
                    try {
                        quiteUpgrade(s);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("GW", "upgrade service not available");
                }
            }
            break;
            default:
                break;
        }
    }

    private void registerMessageCallback(IGCMessageService ms) throws RemoteException {
        // The callback is given this application, so incoming messages can reach onMessageReceive.
        ms.registerCallback(new MessageCallback(GameWorld.this));
    }

    private void unregisterMessageCallback(IGCMessageService ms) throws RemoteException {
        ms.unregisterCallback();
    }

    private void quiteUpgrade(IUpgradeService s) throws RemoteException {
        s.quiteUpgrade();
    }

    /**
     * Runs under the same lock as register and unregister, so the map can't change while it is
     * walked; listeners are called while the lock is held. data must be non-null, because it is
     * logged first.
     */
    public synchronized void onMessageReceive(int key, Bundle data) {
        Log.v("GW", "onMessageReiceived:" + data.toString());
        if (mMessageListener != null) {
            for (String k : mMessageListener.keySet()) {
                GameWorld$MessageListener l = mMessageListener.get(k);
                if (l != null) {
                    l.onMessageReceived(key, data);
                }
            }
        }
    }

    public synchronized void registerMessageListener(GameWorld$MessageListener listener) {
        if (listener != null) {
            Log.v("GW", "setMessageListener:" + listener.toString());
            if (mMessageListener == null) {
                mMessageListener = new HashMap<String, GameWorld$MessageListener>();
            }
            // Keyed by toString(), so two listeners with equal strings replace each other, and
            // registering the same one twice keeps one entry.
            mMessageListener.put(listener.toString(), listener);
        }
    }

    public synchronized void unregisterMessageListener(GameWorld$MessageListener listener) {
        if (listener != null) {
            Log.v("GW", "unregister MessageListener:" + listener.toString());
            if (mMessageListener != null) {
                // Removes by toString(), so any listener with the same string removes this entry.
                mMessageListener.remove(listener.toString());
            }
        }
    }

    /**
     * Only moves the folder; it neither stores key_test_mode nor changes Settings.TEST_MODE.
     */
    public final void setMode(boolean debug) {
        if (debug) {
            mFolder = "/test";
        } else {
            mFolder = "/data";
        }
    }

    public final void setLenovoId(String id) {
        mLenovoID = id;
    }

    public final void setLogined(boolean state) {
        mLogined = state;

    }

    public final void setDownloadByMobileNetwork(boolean state) {
        mDownloadBy3G = state;
    }

    public final int getSignature() {
        return mSignature;
    }

    public final String getChannel() {
        return mChannel;
    }

    public final String getSubChannelId() {
        return mSubChannelId;
    }

    /**
     * Falls back to the manifest value when mChannel is still empty, e.g. before onCreate; that
     * path still needs mContext.
     */
    public static boolean isPreloadChannel() {
        String channel = mChannel;

        if (TextUtils.isEmpty(channel)) {
            channel = AppUtil.getMetaDataValue(mContext, "lenovo:channel");
        }

        return TextUtils.equals("preload", channel);
    }

    public static boolean isMyPackageName(String packageName) {
        // Matches either of the two fixed package names or the running package's own name;
        // mContext must be set.
        return "com.lenovo.gamecenterphone".equals(packageName) || "com.lenovo.gamecenter".equals(packageName) || mContext.getPackageName().equals(packageName);
    }

    public static void setAssistantSettingSwitchStatus(boolean isOpen) {
        SharedPreferences prefs = AppUtil.getDefaultSharedPreferences(mContext);
        prefs.edit().putBoolean("assistant_setting_switch", isOpen).commit();
        // Logs the change as an analytics event, passing the current milliseconds cast to int as
        // the value.
        AnalyticsTracker.getInstance().trackEvent("GameAssist", "Config", isOpen ? "Open" : "Close", (int) AppUtil.getCurrentMills());
    }

    public static boolean isAssistantSettingSwitchOpened() {
        SharedPreferences prefs = AppUtil.getDefaultSharedPreferences(mContext);
        // With no stored choice, the switch is on except in the preload channel.
        return prefs.getBoolean("assistant_setting_switch", !sIsPreloadChannel);
    }

    public static void setAssistantLastExitTime(long time) {
        SharedPreferences preferences = AppUtil.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("last_exit_game_assistant_time", time).commit();
    }

    public static boolean getAssistantConfigureSwitch() {
        // Reads a separate preference file and defaults to true when the key is missing.
        boolean isOpen = AppUtil.getSharedPreferences("key_gameworld_client_config", mContext).getBoolean("key_gamecenter_assistant_switch", true);
        Log.d("LCZ", "getAssistantConfigureSwitch--isOpen = " + isOpen);
        return isOpen;
    }

    public static long getAssistantLastExitTime() {
        SharedPreferences preferences = AppUtil.getDefaultSharedPreferences(mContext);
        // -1 means no exit time was ever stored.
        return preferences.getLong("last_exit_game_assistant_time", -1L);
    }

    public String getDeviceMacAddress() {
        // Order of lookups: the in-memory value, then the first line of config/serial_did in the
        // app's cache directory, then the device itself.
        if (!TextUtils.isEmpty(mMacAddress)) {
            return mMacAddress;
        }

        File cacheDir = StorageUtils.getOwnCacheDirectory(mApplication, Constants.Path.GAME_WORLD);
        String path = cacheDir.getAbsolutePath() + File.separator + "config" + "/" + "serial_did";
        String mac = null;
        File file = new File(path);
        List<String> temp;

        try {
            if (file.exists()) {
                temp = FileUtils.readLines(file);
                // An empty file, a missing file or a read error all count as no cached value.
                if (temp == null || temp.size() <= 0) {
                    mac = "";
                } else {
                    mac = temp.get(0);
                }
            } else {
                mac = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            mac = "";
        }

        if (TextUtils.isEmpty(mac)) { // no cache
            mac = Device.getMacAdress(this);
            if (!TextUtils.isEmpty(mac)) {
                // Colons are stripped, e.g. "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF", before the
                // value is written back to the file.
                mac = mac.replace(":", "");
            }

            try {
                // The write happens even when the device gave an empty value; a write error is
                // only printed.
                FileUtils.writeStringToFile(file, mac);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // An empty result is stored too, so the next call, finding it empty, does the lookup
        // again.
        mMacAddress = mac;

        return mMacAddress;
    }


}
