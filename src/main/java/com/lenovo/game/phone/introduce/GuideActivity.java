/*
 * Shows a splash screen and ends it by posting message 1008 to its GuideHandler, either at once or
 * after a delay. If any running task already has this package's HomeActivity as its base activity,
 * the message goes out immediately and no layout is built. Otherwise the splash image comes from a
 * URL saved in default preferences, static server addresses in Settings are rebuilt from a stored
 * address, and the version label is filled in. The display time sets the delay, and the skip
 * view's SkipClickListener can post 1008 early. onDestroy drops any 1008 still pending, so a
 * destroyed activity gets no late message.
 */
package com.lenovo.game.phone.introduce;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.home.ui.HomeActivity;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.Constants;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.database.DataCache;
import com.lenovo.gamecenter.platform.imageloader.core.DisplayImageOptions;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.imageloader.core.assist.ImageScaleType;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import java.util.List;

public class GuideActivity extends FragmentActivity {
    private String tag = "GuideActivity";
    GuideHandler handler;
    private ImageView splashImage;
    private View skipView;
    
    private String packageName;
    
    /**
     * Static, so the entry source read from the launching intent outlives this instance and any
     * class in the package can read it without a reference.
     */
    static String viewSource;
    
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        
        //判断程序是否在后台运行。  
        ActivityManager activityManager = (ActivityManager) getSystemService(
                ACTIVITY_SERVICE);
        // Asking for Integer.MAX_VALUE tasks puts no cap on the list, so every task the platform
        // reports is checked below.
        List<RunningTaskInfo> runningTaskInfos = activityManager
                .getRunningTasks(Integer.MAX_VALUE);

        DataCache.initDownlaod(this);// 初始化加载缓存
        handler = new GuideHandler(this);
        
        packageName = getPackageName();
        
        if (getIntent() != null) {
            viewSource = getIntent().getStringExtra("key_view_source1");
        }
        
        for (RunningTaskInfo taskinfo : runningTaskInfos) {
            // Both the base activity's class and package must match, so a HomeActivity from
            // another package does not count as this app already running.
            if(taskinfo.baseActivity.getClassName().equals(HomeActivity.CLASS_NAME)
                    && taskinfo.baseActivity.getPackageName().equals(packageName)){
                
                
                handler.sendEmptyMessage(1008);
                // Returning here skips setContentView, the preference reads and the Settings
                // update below.
                return;
            }
        }
        setContentView(R.layout.guide_splash);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        TextView versionNameTextView = (TextView) findViewById(R.id.guide_version_name);
        splashImage = (ImageView) findViewById(R.id.guide_splash_image);
        skipView = findViewById(R.id.guide_skip);
        
        
        String splash = prefs.getString("key_splash", null);
        // -1 marks "no display time stored" and is handled below as the 2000 ms default.
        long showTime = prefs.getLong("key_splash_display_time", -1L);
        if (!TextUtils.isEmpty(splash)) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.guide_splash_default)
            .showImageForEmptyUri(R.drawable.guide_splash_default)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .build();       
            
            ImageLoader.getInstance().displayImage(splash, splashImage, options);
            
        } else {
            // With no stored URL the default drawable is set directly and ImageLoader is not used.
            splashImage.setImageResource(R.drawable.guide_splash_default);
        }
        
        // 服务器地址
        Settings.GW_SERVER_ADDRESS = prefs.getString("gw_key_server_address", Constants.Server.LENOVO_BU_SERVER);
        // The Settings fields are static, so the rest of the app sees these addresses from now on.
        // Each is the stored address, or the Constants default, plus a fixed suffix: for example
        // GW_SERVER is that address followed by "/business".
        Settings.GW_SERVER = Settings.GW_SERVER_ADDRESS + "/business";
        Settings.GW_SERVER_IMG = Settings.GW_SERVER_ADDRESS + Constants.Server.LENOVO_IMG_FLAG;
        Settings.GW_SERVER_IMG_ICON_TITLE = Settings.GW_SERVER_ADDRESS + "/gw/img/tag";

        Log.d("gw", "GuideActivity >> onCreate >> Settings.GW_SERVER_ADDRESS : " + Settings.GW_SERVER_ADDRESS);
        
        String version = AppUtil.getVersionName(this);
        String trialStr =  getResources().getString(R.string.trial_suffix);
        // Version names longer than five characters are cut to their first five. For example
        // "1.2.3.4567" becomes "1.2.3", and a name containing "trial" also gets the localized
        // trial suffix.
        if (version.length() > 5) {
            if (version.contains("trial")) {
                version = version.substring(0, 5) + trialStr;
            } else {
                version = version.substring(0, 5);
            }
        }
        versionNameTextView.setText(version);
        
        skipView.setOnClickListener(new SkipClickListener(this));
        
        // 如果有显示倒计时,显示蒙板
        long duration = 2000L;
        // Stored seconds become milliseconds. showTime 5 gives 5000 ms and shows the skip view.
        // showTime 2 gives exactly 2000 ms, which is not above 2000, so the skip view stays
        // hidden. No stored value keeps the 2000 ms default.
        if (showTime > 0) {
            duration = showTime * 1000;
            if (duration > 2000L) {
                skipView.setVisibility(View.VISIBLE);
            }
        }
        handler.sendEmptyMessageDelayed(1008, duration);
    }

    @Override
    protected void onDestroy() {
        // Removing the queued 1008 keeps a delayed splash message from arriving after this
        // activity is gone.
        handler.removeMessages(1008);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        UiUtils.recycleView(findViewById(R.id.guide_root));
        
        super.onDestroy();
    }
}
