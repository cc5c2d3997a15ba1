/*
 * Entry point that decides between the first-boot introduction and a direct handoff. A
 * "first_boot" flag in the "share_preference_gameworld" preferences chooses the path. If the flag
 * is false, the activity forwards the entry source to the GUIDEACTIVITY action and finishes.
 * Otherwise it builds the PageItem list for a GuidePagerAdapter, which receives this activity.
 * onIntroduceFinished records consent, clears first_boot, queues a FirstLaunchCallback through the
 * ServiceManager, and then opens either the one-key download screen or the main screen, depending
 * on the network.
 */
package com.lenovo.game.phone.introduce;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class IntroduceActivtiy extends FragmentActivity implements
		View.OnClickListener {

	private ViewPager viewPager;

	private SharedPreferences defaultPrefs;
	private SharedPreferences gameWorldPrefs;

	private GuidePagerAdapter pagerAdapter;
	
	/**
	 * Pages are matched to entries in these two arrays by index.
	 */
	private int[] pageIcons = { -1, R.drawable.introduce_icon_2 };
	private int[] pageTexts = {  R.drawable.introduce_text_1, R.drawable.introduce_text_2 };
	
	private String sourceFrom;
	
	private String msgId;
	private String lenovoId;
	private Context context;


	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        
        defaultPrefs = AppUtil.getDefaultSharedPreferences(this);
        gameWorldPrefs = getSharedPreferences(
				"share_preference_gameworld", Context.MODE_PRIVATE);

        // A missing key counts as first boot, so a fresh install always shows the introduction.
        boolean firstboot = gameWorldPrefs.getBoolean(
				"first_boot", true);

        // 判断是否推送打开的或者其他入口打开
        //Intent引入来源，如果是从Push打开，值为Push
		Intent iIntent = getIntent();
		if(iIntent != null)
		{
			sourceFrom = iIntent.getStringExtra("key_view_source1");
		}
		
        if (!firstboot) {
			Settings.ONLY_ONCE = true;
			// 非首次启动直接跳到GuideActivity中
			Intent intent;
			{
				intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				// 如果是推送进入给Guideactivity传递一个Push字符串
                if(!(TextUtils.isEmpty(sourceFrom)))
                {
                    // "Push" is matched as a substring but the launcher source only as an exact
                    // match. Any other source value is not forwarded at all.
                    if(sourceFrom != null && sourceFrom.contains("Push"))
                    {
                        intent.putExtra("key_view_source1", "Push");
                    }
                    else if (sourceFrom != null && sourceFrom.equals("source_launcher"))
                    {
                        intent.putExtra("key_view_source1", "source_launcher");
                        // Parameter slot 5 is set to "launcher" here. On the first-boot path the
                        // same slot gets "first_launcher".
                        AnalyticsTracker.getInstance().setParameter(5, "source", "launcher");
                    }
                }
                intent.setAction("com.lenovo.game.phone.action.GUIDEACTIVITY");
				intent.setPackage(AppUtil.getOwnPkgname(context));
				int tabId = intent.getIntExtra("index_tab_id", -1);
				intent.putExtra("index_tab_id", tabId);
				context.startActivity(intent);
			}
			// Finishing right after starting GuideActivity keeps this activity off the back stack.
			finish();
			return;
		} else {
			setContentView(R.layout.introduce);
		}

        List<PageItem> pageItems = new ArrayList<PageItem>();
        
    	viewPager = (ViewPager) findViewById(R.id.introduce_viewpager);

        // A launcher entry gets a single page built from the second icon and text, with
        // showOverlay 1. Otherwise the loop builds two pages, and because pageIcons[1] equals
        // pageIcons[i] when i is 1, both branches give page i overlay i, icon i and text i.
        if(!(TextUtils.isEmpty(sourceFrom)) && sourceFrom.equals("source_launcher")){
        	PageItem pageItem = new PageItem(this);
        	pageItem.showOverlay = 1;
        	pageItem.imageRes = pageIcons[1];
        	pageItem.backgroundRes = pageTexts[1];
        	pageItems.add(pageItem);
        }else{
        	for (int i = 0; i < 2; i++) {
            	PageItem pageItem = new PageItem(this);
            	if(i != 1)
            	{
            		pageItem.showOverlay = i;
                	pageItem.imageRes = pageIcons[i];
                	pageItem.backgroundRes = pageTexts[i];
                	pageItems.add(pageItem);
            	}
            	else
            	{
            		pageItem.showOverlay = i;
            		pageItem.imageRes = pageIcons[1];
                	pageItem.backgroundRes = pageTexts[i];
                	pageItems.add(pageItem);
            	}
            	
    		}	
        }
        
		pagerAdapter = new GuidePagerAdapter(this, this, pageItems, viewPager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		// A limit of 2 covers both pages, so neither page's view is destroyed while the user
		// swipes.
		viewPager.setOffscreenPageLimit(2);
		if(sourceFrom != null)
		{
			if(sourceFrom.contains("Push"))
			{
				lenovoId = iIntent.getStringExtra("lenovoid");
				msgId = iIntent.getStringExtra("msgid");
				AnalyticsTracker tracker = AnalyticsTracker.getInstance();
				tracker.setParameter(5, "source", sourceFrom);
				// The event time is the current milliseconds narrowed to int, as in the other
				// trackEvent calls here.
				tracker.trackEvent("FirstPage", "IntroducePageEnter", null, (int)AppUtil.getCurrentMills());
				
			}
			else if(sourceFrom.equals("source_launcher"))
			{
				// The flag is passed to the adapter only for the launcher source, which is also
				// the single-page case above.
				pagerAdapter.setFlag(true);
				AnalyticsTracker tracker = AnalyticsTracker.getInstance();
				tracker.setParameter(5, "source", "first_launcher");
			}
		}
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishing from this button does not go through onIntroduceFinished, so first_boot
            // stays true and the introduction shows again on the next start.
            case R.id.introduce_last_item_enter_button:
                finish();
                break;
            default:
                break;
        }
    }

    
    public void onIntroduceFinished() {
    	
    	Log.d("a", "callback");   // IntroduceEnter     是指进入引导页后直接  点击 按钮立即进入游戏盒，直接跳过
    	// The tracker is initialized with this activity before the event is recorded.
    	AnalyticsTracker.getInstance().initialize(this);
    	AnalyticsTracker.getInstance().trackEvent("Introduce", "IntroduceEnter", null, (int)AppUtil.getCurrentMills());
        SharedPreferences.Editor editor = defaultPrefs.edit();
        editor.putBoolean("key_service_allowed", true);
        // commit writes synchronously, so the consent flag is stored before the next activity
        // starts.
        editor.commit();

        // Clearing first_boot sends every later start down the forwarding branch in onCreate.
        gameWorldPrefs.edit().putBoolean("first_boot", false)
                .commit();

        callWhenServiceReady(1);

        // 非热点的wifi网络先进入一键下载，否则直接进入首页
        if (NetworkUtil.isWifi(context.getApplicationContext())) {

          if (AppUtil.isWifiHotspot(context.getApplicationContext())) {
              Intent wifintent = new Intent(Intent.ACTION_VIEW);
              wifintent.setAction("com.lenovo.gamecenter.phone.action.MAINACTIVITY");
              wifintent.putExtra("first", true);
              wifintent.setPackage(AppUtil.getOwnPkgname(context));
              context.startActivity(wifintent);
          } else {
              Intent wifintent = new Intent(Intent.ACTION_VIEW);
              wifintent.addCategory(Intent.CATEGORY_DEFAULT);
              wifintent.setAction("com.lenovo.gamecenter.action.ONEKEYDOWNLOADACTIVITY");
              wifintent.setPackage(AppUtil.getOwnPkgname(context));
              context.startActivity(wifintent);
          }
        } else {
        	Intent newIntent = new Intent(Intent.ACTION_VIEW);
        	newIntent.setAction("com.lenovo.gamecenter.phone.action.MAINACTIVITY");
			newIntent.putExtra("first", true);
			newIntent.setPackage(AppUtil.getOwnPkgname(context));
			context.startActivity(newIntent);
        }

		
		finish();
    }
    /**
     * The callback runs only after the ServiceManager reports ready. If the application has no
     * ServiceManager yet, nothing is queued.
     */
    protected void callWhenServiceReady(int what, Object... args) {
        GameWorld app = (GameWorld)getApplication();
        ServiceManager sm = app.getServiceManager();

        if (sm != null) {
            sm.callAfterReady(new FirstLaunchCallback(this, what));
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
