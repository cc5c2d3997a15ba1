/*
 * Download manager screen with two tabs in a ViewPager, driven by a TabPagerAdapter and a
 * PagerSlidingTabStrip. onCreate reads the EXTRA flag to choose the start page and title, reads
 * the view source, and logs an entry event when the start page is 0. The back button and the
 * hardware back key follow one rule: when the source contains Push or equals DownloadNotify, the
 * activity finishes and NavigationHelper navigates back for that source; otherwise it just
 * finishes. The search button opens SearchActivity, and a long press shows a tip toast.
 */
package com.lenovo.gamecenter.phone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.search.ui.SearchActivity;
import com.lenovo.gamecenter.phone.tabs.TabPagerAdapter;
import com.lenovo.gamecenter.phone.utils.NavigationHelper;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.ui.activity.BaseFragmentActivity;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.widgets.PagerSlidingTabStrip;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

public class GameManageActivity extends BaseFragmentActivity implements View.OnClickListener, View.OnLongClickListener {


	/**
	 * Holds two titles, so the adapter is given pages at indices 0 and 1.
	 */
	private final String[] titles = new String[2];
	private int initialPage = 0;
	private ImageButton backBtn;
	private ImageButton searchBtn;
	private String source;
	private String from = "";

	public String getSource() {
		return source;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			// finish is called before navigateBack, so this screen is already closing when the
			// target screen opens.
			if(source != null && (source.contains("Push") || source.equals("DownloadNotify"))) {
				finish();
				NavigationHelper.navigateBack(GameManageActivity.this, source);
			} else {
				GameManageActivity.this.finish();
			}
			break;
		case R.id.search_btn:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setClass(GameManageActivity.this, SearchActivity.class);
			// REORDER_TO_FRONT brings an existing SearchActivity instance forward instead of
			// stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			GameManageActivity.this.startActivity(intent);
			break;
		default:
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_manage);

		Intent intent = getIntent();
		if(intent != null){
			// A missing or unknown flag leaves initialPage at 0. The title is set only when the
			// view exists.
			if(intent.hasExtra("EXTRA")) {
				TextView resourceTitle = (TextView) findViewById(R.id.resource_title);
				String flag = intent.getStringExtra("EXTRA");
				if(flag!=null&&flag.equals("PAGE_DOWNLOAD")){
					initialPage = 0;
					if(resourceTitle != null){
						resourceTitle.setText(R.string.operation_download);
					}

				} else if(flag!=null&&flag.equals("PAGE_MAGICDOWNLOAD")){
					initialPage = 2;
					if(resourceTitle != null){
						resourceTitle.setText(R.string.operation_download);
					}
				}
			}

			// May be null; every use of source checks for null before calling contains or equals.
			source = getIntent().getStringExtra("key_view_source1");
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			// A Push source adds a source parameter in slot 5 before the DownMngrEnter event, and
			// other sources log the event without it. Start page 2 logs nothing. The event value
			// is the current millis narrowed to int.
			if(initialPage == 0 && (source != null && source.length() > 0 && source.contains("Push"))){
				tracker.setParameter(5, "source", source);
				tracker.trackEvent("DownMngr", "DownMngrEnter", null, (int)AppUtil.getCurrentMills());

			} else if(initialPage == 0){
				tracker.trackEvent("DownMngr", "DownMngrEnter", null, (int)AppUtil.getCurrentMills());
			}
		}
		titles[0] = getResources().getString(R.string.tab_downloads);
		titles[1] = getResources().getString(R.string.tab_magic_download);
		backBtn = (ImageButton) findViewById(R.id.back_button);
		backBtn.setOnClickListener(this);
		searchBtn = (ImageButton) findViewById(R.id.search_btn);
		searchBtn.setOnClickListener(this);
		searchBtn.setOnLongClickListener(this);

		TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(),
				titles);
		ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
		pager.setAdapter(adapter);
		PagerSlidingTabStrip indicator = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
		indicator.setViewPager(pager);
		pager.setCurrentItem(initialPage);
	}

	@Override
	protected void onPause(){
		super.onPause();
	}

	@Override
	protected void onResume(){
		super.onResume();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is fully consumed by returning true, so the default handling does not also act on
		// it; other keys go to super.
		if(keyCode == KeyEvent.KEYCODE_BACK){

			if(source != null && (source.contains("Push") || source.equals("DownloadNotify"))) {
				finish();
				NavigationHelper.navigateBack(GameManageActivity.this, source);
			} else {
				finish();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	public boolean onLongClick(View v) {
		UiUtils.showTipToast(this,v);
		// Returns true, so the long press is reported as consumed after the tip toast.
		return true;
	}
}
