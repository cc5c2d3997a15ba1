/*
 * Lists phone models, and tapping one opens CategoryDetailActivity. reloadModels first tries the
 * JSON kept under key_models in the default preferences and shows it through showModels. When
 * there is no cache, or it is stale while the device is online, it shows the loading view and asks
 * for service code 9, which afterServiceReady turns into a getThirdPhoneType request. On a
 * response, onModelsLoaded adds the models to modelsCache, saves them with a timestamp and sends
 * message 111. modelsCache is the staging list; models is the list the adapter shows, and
 * showModels refills it from modelsCache.
 */
package com.lenovo.gamecenter.phone.category.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.category.PhoneModelsAdapter;
import com.lenovo.gamecenter.phone.search.ui.SearchActivity;
import com.lenovo.gamecenter.phone.utils.NavigationHelper;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.Constants;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.model.PhoneModels;
import com.lenovo.gamecenter.platform.parsejson.FastJsonUtils;
import com.lenovo.gamecenter.platform.parsejson.model.CategoryCommon;
import com.lenovo.gamecenter.platform.parsejson.model.CategoryCommonInfo;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.aidl.IApiService;
import com.lenovo.gamecenter.platform.ui.activity.BaseFragmentActivity;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.util.ArrayList;

public class ModelsCategoryActivity extends BaseFragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private TextView titleView;

	private ImageButton backButton;
	private ImageButton searchButton;

	private ViewStub loadingStub;
	private ViewStub emptyStub;
	private LinearLayout loadingView;
	private LinearLayout emptyView;

	private PhoneModelsAdapter adapter;

	private String categoryName = "";

	/**
	 * The screen this activity was opened from, read from key_view_source1; it decides where Back
	 * leads.
	 */
	private String sourceView;

	private final int sourceType = 2;
	
	/**
	 * The list PhoneModelsAdapter shows. Only showModels changes it, by refilling it from
	 * modelsCache.
	 */
	private final ArrayList<PhoneModels> models = new ArrayList<PhoneModels>();
	
	String TAG = "ModelsCategoryActivity";

	CategoryHandler handler;
	
	
	/**
	 * Staging list filled from the preferences cache or from a response; reloadModels clears it
	 * first.
	 */
	private final ArrayList<PhoneModels> modelsCache = new ArrayList<PhoneModels>();

	/**
	 * Appends to the given list without clearing it; the caller clears it first. The whole
	 * response is stored as JSON with the current time. An empty response then sets the time back
	 * to 0, so the next reloadModels finds the cache stale while online and asks the server again.
	 */
	private void saveModels(CategoryCommon modelsList, ArrayList<PhoneModels> models){
		
		for (CategoryCommonInfo info : modelsList.getCategoryCommon()) {
			models.add(new PhoneModels(info.getName(), info.getId(), info.getIcon(),info.getRemark()));
		}
		String modelsStr =JSON.toJSONString(modelsList);
		Log.d(TAG, "models string in: "+ modelsStr);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		SharedPreferences.Editor editor = prefs.edit();
		long now = AppUtil.getCurrentMills();
		editor.putString("key_models", modelsStr);
		editor.putLong("key_models_check_time", now);
		editor.commit();
		if(models.size()==0){
			editor.putLong("key_models_check_time", 0);
			editor.commit();
		}
	}
	
	private void requestModels(IApiService apiService) throws RemoteException {
		apiService.getThirdPhoneType(new CategoryApiCallback(this));
	}
	
	/**
	 * modelsCache is cleared first, so neither the cache nor a response is added on top of old
	 * entries.
	 */
	final void reloadModels() {
		modelsCache.clear();
		boolean hasCache = loadModelsFromCache();
		if (!hasCache) {
			showLoading();
			callAfterReady(9);
		}else{
			showModels();
		}
	}
	
	private boolean loadModelsFromCache() {
		boolean hasCache = false;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		String modelsStr = prefs.getString("key_models", null);
		if (modelsStr != null) {
			long lastCheck = prefs.getLong("key_models_check_time", 0);
			// With check interval I, a cache written at time T is used until T + 4I; after that it
			// is used only while offline. A saved time of 0 makes the cache stale at once when
			// online.
			boolean connected = NetworkUtil.checkNetwork(this);
			// Use the cache while it is fresh enough or when there is no network
			if (AppUtil.getCurrentMills() - lastCheck <= Settings.CHECK_INTERVAL*4 || !connected) {
				Log.d(TAG, "models string: "+ modelsStr);
				try {
					
					CategoryCommon modellist = FastJsonUtils.getSingleBean(modelsStr, CategoryCommon.class);
					
					for (CategoryCommonInfo info : modellist.getCategoryCommon()) {
						modelsCache.add(new PhoneModels(info.getName(), info.getId(),  info.getIcon(),info.getRemark()));
					}

					Log.i(TAG, "pf mModelsList size: "+modelsCache.size());

				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "FastJsonUtils models exception, e:"+e);
				}
				// hasCache is true even when parsing throws, so an unreadable cached string shows
				// an empty list rather than starting a request.
				hasCache = true;
			}
		}
		return hasCache;
	}

	/**
	 * Copies modelsCache into models before notifying, so the adapter sees the new rows.
	 */
	final void showModels() {		
		if (loadingView != null && loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
		}
		models.clear();
		models.addAll(modelsCache);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		
		if (models.size() > 0) {
			if (emptyView != null && emptyView.getVisibility() != View.GONE) {
				emptyView.setVisibility(View.GONE);
			}
		} else {
			// The empty view comes from a ViewStub that inflates only once, so it is kept and
			// reused. Only the offline state gets a retry listener.
			if (emptyView != null) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView = (LinearLayout) emptyStub.inflate();
				emptyView.setVisibility(View.VISIBLE);
			}
			if (!NetworkUtil.checkNetwork(getBaseContext())) {
				UiUtils.setEmptyState(emptyView, Constants.EmptySate.NetError, -1);
				emptyView.setOnClickListener(new CategoryClickListener(this));
			} else {
				UiUtils.setEmptyState(emptyView, Constants.EmptySate.NoData, -1);
			}
		}
	}
	
	protected void showLoading() {
		if (loadingView != null) {
			if (loadingView.getVisibility() != View.VISIBLE) {
				loadingView.setVisibility(View.VISIBLE);
			}
		} else {
			// The first call inflates the stub, whose layout is visible as soon as it is inflated.
			if (loadingStub != null) {
				loadingView = (LinearLayout) loadingStub.inflate();
			}
		}
		if (emptyView != null && emptyView.getVisibility() != View.GONE) {
			emptyView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * reloadModels cleared modelsCache, so after saveModels it holds only this response.
	 */
	public void onModelsLoaded(CategoryCommon modelsList) {
		Log.d(TAG, "categorycommoninfos size = "+modelsList.getCategoryCommon().size());
		saveModels(modelsList, modelsCache);
		Log.d(TAG, "modelsList size = "+modelsCache.size());
		handler.sendEmptyMessage(111);
		
	}
	
	/**
	 * Only code 9, requested by reloadModels, starts the request. A RemoteException is printed and
	 * handled as a failed request.
	 */
	@Override
	protected void afterServiceReady(ServiceManager manager,
			int responseCode, Object... obj) {
		super.afterServiceReady(manager, responseCode, obj);
		switch (responseCode) {
		case 9:
			IApiService apiService = manager.getService(IApiService.class);
			try {
				requestModels(apiService);
			} catch (RemoteException e) {
				e.printStackTrace();
				// A failed call is reported to the handler as message 105.
				handler.sendEmptyMessage(105);
			}
			break;

		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			// When opened from a source containing Push, or from Assistant or
			// native-game-assistant, Back also goes home through NavigationHelper.backToHome.
			if (sourceView != null && (sourceView.contains("Push") || "Assistant".equals(sourceView)
				|| "native-game-assistant".equals(sourceView))) {
			
				finish();
				NavigationHelper.backToHome(this, 1, sourceView);
			} else {
				finish();
			}
			finish();
			break;
		case R.id.button_search:
			Intent search = new Intent(Intent.ACTION_VIEW);
			search.addCategory(Intent.CATEGORY_DEFAULT);
			search.setClass(this, SearchActivity.class);
			// REORDER_TO_FRONT brings an existing SearchActivity in this task to the front instead
			// of starting another one.
			search.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(search);
			break;
		case R.id.empty_retry_button:
			// Retry runs the whole cache-then-network path again.
			reloadModels();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {   
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_model_category);
		// The handler must exist before reloadModels, because the request path ends with a message
		// sent to it.
		handler = new CategoryHandler(this, this);
		Intent intent = getIntent();
		if (intent != null) {
			String name = intent.getStringExtra("key_category_name");
			// A missing or empty name keeps the default empty title.
			if (name != null && name.length() > 0) {
				categoryName = name;
			}
			sourceView = intent.getStringExtra("key_view_source1");
		}
		
		backButton = (ImageButton)findViewById(R.id.button_back);
		backButton.setOnClickListener(this);

		searchButton = (ImageButton)findViewById(R.id.button_search);
		searchButton.setOnClickListener(this);

		titleView = (TextView)findViewById(R.id.category_label);
		titleView.setText(categoryName);
		
		Log.i(TAG, "mCategoryNameText:"+categoryName);
		
		ListView listView = (ListView) findViewById(R.id.category_detail_listview);
		
		loadingStub = (ViewStub)findViewById(R.id.loading_stub);
		emptyStub = (ViewStub)findViewById(R.id.vstub_empty);
		
		adapter = new PhoneModelsAdapter(this, models);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The stubs and adapter are set up before the first load, which may show the loading or
		// empty view at once.
		reloadModels();
	}
	
	@Override
	public void onDestroy() {
		if(handler.activityRef!=null){
			handler.activityRef.clear();
		}
		super.onDestroy();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// Passes the tapped model's title and id to CategoryDetailActivity, together with
		// category_type 1 and the is_models extra.
		intent.putExtra("category_title", models.get(position).mTitle);
		intent.putExtra("category_type", 1);
		intent.putExtra("is_models", "is_models");
		intent.putExtra("category_cateid", models.get(position).mId);
		intent.setClass(this, CategoryDetailActivity.class);
		startActivity(intent);
		
		AnalyticsTracker.getInstance().trackEvent("Class", "ZoneTypeEnter", models.get(position).mTitle, (int) AppUtil.getCurrentMills());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		// Back is handled the same way as the back button and consumed by returning true; other
		// keys get the default handling.
		case KeyEvent.KEYCODE_BACK:
			if (sourceView != null && (sourceView.contains("Push") || "Assistant".equals(sourceView)
				|| "native-game-assistant".equals(sourceView))) {
			
				finish();
				NavigationHelper.backToHome(this, 1, sourceView);
			} else {
				finish();
			}
			break;

		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {		
		super.onNewIntent(intent);
		
		if (intent != null) {
			
			// Only the source is refreshed, so a new launch changes where Back leads but not the
			// list or the title.
			sourceView = intent.getStringExtra("key_view_source1");
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
