/*
 * Runs the app's self-upgrade as a single shared instance. requestUpgradeInfo clears stale saved
 * upgrade data, asks the pluggable UpgradeModel whether an upgrade is needed and starts SUS. The
 * SUS callbacks post messages to mHandler, and UpgradeMessageHandler calls back into
 * queryNewVersion, downloadNewVesion, installNewVersion and processInstallResult. The model
 * decides the local-file, confirm, download and install steps, so without one those steps do
 * nothing. The static isStartVersionUpdateFlag keeps startUpgarde from starting twice until it is
 * reset.
 */
package com.lenovo.gamecenter.platform.upgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.upgrade.UpgradeInterface.NewInfo;
import com.lenovo.gamecenter.platform.upgrade.UpgradeInterface.UInfo;
import com.lenovo.gamecenter.platform.upgrade.model.UpgradeModel;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lps.sus.SUS;

/**
 * 
 * 
 * 
 * 升级逻辑 实现
 * 
 */
public class UpgradeManager
{

    /**
     * These are the Bundle keys of the quiet-install result message; sendMsgForQuiteInstall writes
     * them and UpgradeMessageHandler reads them.
     */
    public static final String KEY_SUS_PATH = "path";

    public static final String KEY_SUS_RESULT = "result";

    private static UpgradeManager mInstance;

    private static Object clockObj = UpgradeManager.class;

    Context mContext;

    Handler mHandler;

    String TAG = "upgrade_m";

    /**
     * The handler switches on the literal values 1000 to 1003, so these codes must stay in step
     * with UpgradeMessageHandler.
     */
    private static final int MSG_DOWNLOAD_NEW_VERSION = 1001;

    private static final int MSG_INSTALL_NEW_VERSION = 1002;

    private static final int MSG_QUERY_NEW_VERSION = 1000;

    public static final int MSG_QUITE_INSTALL_RESULT = 1003;
    
    UpgradeModel mUpgradeModel;
    
    private Model mModel;
    
    
    public Model getModel() {
        return mModel;
    }
    
    /**
     * Reads the saved SUS JSON and lets the model apply the user's choice to the parsed info. A
     * download starts only if the returned info has a file. Empty saved JSON or no model means
     * nothing happens.
     */
    public void confirmUpgrade(boolean confirm) {
        if (mUpgradeModel != null) {
            String json = UpgradeUtil.getSUSUpgradeJson();
            if (TextUtils.isEmpty(json)) {
                return ;
            }
            NewInfo info = mSUSUpgradeImpl.resolveNewVersion(json);
            info = mUpgradeModel.processConfirmUpgrade(mContext, confirm, info);
            if (info != null && info.file != null) {
                mSUSUpgradeImpl.donwloadNewVersion(info);
            }
        }
    }

    private SUSUpgradeImpl mSUSUpgradeImpl; //SUS升级

    private UpgradeManager(Context context)
    {
        mContext = context;

        Log.d(TAG, "UpgradeManager >> Looper.myLooper() " + Looper.myLooper());
        
        // The listeners created here read manager.mHandler only when a callback arrives, so
        // building mHandler afterwards works as long as no callback fires during construction.
        initSUSUpgrade(mContext);

        // The no-argument Handler constructor binds to the calling thread's Looper, so the first
        // getInstacne call must come from a thread that has one.
        mHandler = new UpgradeMessageHandler(this);

        Log.d(TAG, "init UpgradeManager >> HandlerThread  endd..... ");

    }
    
    
    
    /**
     * 解析新版本信息, 交由 UpgradeModel 处理后, 调用 donwloadNewVersion 执行下载
     * 
     */
    final void downloadNewVesion(String result)
    {
        // result is the string from the SUS query response. The model may replace or null the
        // parsed info, and a null info or null file skips the download.
        if (mUpgradeModel != null) {
            
            NewInfo info = mSUSUpgradeImpl.resolveNewVersion(result);
            info = mUpgradeModel.processDownloadUpgradeFile(mContext, result, info);
            
            if (info != null && info.file != null) { 
                mSUSUpgradeImpl.donwloadNewVersion(info);
            }
        }
        
    }


    // 单例模式
    public static UpgradeManager getInstacne(Context context)
    {
        synchronized (clockObj)
        {
            // Only the first caller's context is kept; contexts passed to later calls are ignored.
            if (mInstance == null) {
                mInstance = new UpgradeManager(context);
            }

            return mInstance;
        }

    }
    
    
    private void initSUSUpgrade(final Context context){
        if (mSUSUpgradeImpl == null) {
            mSUSUpgradeImpl = new SUSUpgradeImpl(context);
        }
        mSUSUpgradeImpl.setDownloadFinishListener(new DownloadFinishHandler(this));
        mSUSUpgradeImpl.setFindNewVersionListener(new FindNewVersionHandler(this));
        mSUSUpgradeImpl.setTestServerSuccessListener(new TestServerSuccessListener(this));
        mSUSUpgradeImpl.setUpgradeFailedListener(new UpgradeFailedListener(this));
    }

    
    

    /**
     * 安装静默安装是否成功
     * 
     * @param success
     */
    final void processInstallResult(boolean success, String path)
    {
        Log.d(TAG, "processInstallResult : " + success + " ; installPath : " + path);
        // The result is persisted before the fallback, so quiteInstallResult reflects the last
        // attempt.
        UpgradeUtil.saveQuiteResult(success);
        // 上报升级安装
        AnalyticsTracker.getInstance().trackEvent("GameMngr", "UpgradeFinish", "direct", 0);

        // On failure with a known path, the APK is handed to the normal SUS installer; success
        // needs no further step.
        if (!success) {
            if (!TextUtils.isEmpty(path)) {
                // 调用普通安装方式安装应用
                SUS.installApp(mContext, path);
            }
        }

    }
    
    /**
     * 安装
     * 
     * @param path
     */
    final void installNewVersion(String path, boolean isQuiteIntall)
    {
        // Neither argument is passed on; only the model's install step runs.
        if (mUpgradeModel != null) {
            mUpgradeModel.processInstallUpgradeVersion(mContext);
        }
    }
    

    /**
     * 向SUS
     * 请求查找最新的版本请求
     */
    final void queryNewVersion()
    {
        UInfo info = mSUSUpgradeImpl.initUInfo();
        mSUSUpgradeImpl.queryNewVersion(info);
    }

    
    /**
     * 开始版本升级 , 调用 SUS 接口查询最新版本信息
     */
    private void startUpgarde()
    {
        Log.d(TAG, "startUpgarde >> isStartVersionUpdateFlag : " + isStartVersionUpdateFlag);
        // Both branches below set the flag, so repeat calls do nothing until requestUpgradeInfo or
        // finishUpgrade clears it.
        if (!isStartVersionUpdateFlag) {
            boolean isStarted = SUS.isVersionUpdateStarted();

            Log.d(TAG, "startUpgarde >> isStarted : " + isStarted);
            if (!isStarted) {
                mSUSUpgradeImpl.startUpgrade();
            }else{
                //处理下载中状态
                if (mUpgradeModel != null) {
                    // SUS reports an update already started, so the model gets the saved info
                    // instead of a new query being started.
                    String json = UpgradeUtil.getSUSUpgradeJson();
                    NewInfo info = mSUSUpgradeImpl.resolveNewVersion(json);
                    mUpgradeModel.processUpgradeing(mContext, info);
                }
                
            }

            isStartVersionUpdateFlag = true;
        }

    }

    /**
     *  控制是否需要进行版本升级
     */
    static boolean isStartVersionUpdateFlag = false; //判断 之前 版本 更新 的标志

    /**
     * 本地文件信息 确定升级操作
     */
    public void requestUpgradeInfo()
    {
        // 获取 当前版本 的版本号
        int gamewordVersionCode = GameWorld.getApplication().getVersionCode();
        
        //获取保存的 升级版本的版本号
        int upgradeVersionCode = UpgradeUtil.getUpgradeVersionCode();
        
        Log.d(TAG, "requestUpgradeInfo >>localVersionCode :  " + gamewordVersionCode + " ; upgradeVersionCode : " + upgradeVersionCode);
        
        // Example: an installed version 120 with a saved 120, or with nothing saved (-1), clears
        // the stale file and info; a saved 125 keeps them.
        if (upgradeVersionCode <= gamewordVersionCode) {
            UpgradeUtil.clearUpgradeFile(UpgradeUtil.getDownloadPath());
            UpgradeUtil.clearUpgradeInfo();
        }
        
        // 处理本地文件
        boolean needUpgrade = false;

        if (mUpgradeModel != null) {
            // 本地文件处理
            needUpgrade = mUpgradeModel.processLocalFile(mContext);
        }
        
        //不需要后续升级操作
        if (!needUpgrade) {
            return ;
        }
        
        //重置升级标志
        isStartVersionUpdateFlag = false; 
        
        // The flag was reset just above, so this call always reaches the SUS check.
        startUpgarde();
    }

    /**
     * 完成 版本更新，
     * 终止 版本更新的 所有任务
     */
    public void finishUpgrade() {
        
        isStartVersionUpdateFlag = false;
        mSUSUpgradeImpl.finishUpgrade();
    }
    
    //==========设置实现升级的 逻辑实现===========================
    
    /**
     * 动态设置升级 实现
     * @param upgradeModel
     */
    public void setUpgradeModel(final UpgradeModel upgradeModel) {
        mUpgradeModel = upgradeModel;
        if (mUpgradeModel != null) {
            mUpgradeModel.setHandler(mHandler);
        }
        
    }
    
    public void setModel(final Model model) {
        mModel = model;
    }
    

}
