/*
 * Hosts the category customization screen. It copies category names and codes from the launching
 * intent into static fields that the titles fragment and adapter read. It also loads tags already
 * booked (tg_booked = 1) from the tag content provider into selectedCodes as "category_tag"
 * strings. setCategorySelected adds or removes codes while the screen is open. Leaving through
 * back or the left image button writes the selection to the database, starts a PostLikeTask with
 * the list and finishes, and for some view sources it also navigates home.
 */
package com.lenovo.gamecenter.phone.category.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.utils.NavigationHelper;
import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.model.Tag;
import com.lenovo.gamecenter.platform.task.PostLikeTask;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NotificationBarUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryCustomizeActivity extends FragmentActivity implements View.OnClickListener{
	/**
	 * Looks up a drawable by name in the app package. It returns null when the identifier is 0 or
	 * the resource is missing; the cast assumes a bitmap resource.
	 */
	public static BitmapDrawable getDrawableByName(
			Context context, String name) {
		BitmapDrawable drawable = null;
		try {
			Resources res = context.getResources();
			int id = res.getIdentifier(name, "drawable", context.getPackageName());
			if (id != 0)
				drawable = (BitmapDrawable) res.getDrawable(id);
		} catch (Resources.NotFoundException e) {
			//资源不存在时返回null
		}
		return drawable;
	}
	
	/**
	 * onCreate appends one null placeholder to this list per category.
	 */
	private static ArrayList<CategoryCustomizeFragment> fragments = new ArrayList<CategoryCustomizeFragment>();
	/**
	 * Entries have the form "categoryCode_tagCode". The list is static, so it outlives an
	 * instance; onCreate clears it before reloading.
	 */
	private static ArrayList<String> selectedCodes = new ArrayList<String>();
	public static String[] descriptions = {};
	public ArrayList<String> getSelectedCodes() {
		return selectedCodes;
	}

	//选中的item对应的名称
	static HashMap<Integer, String> selectedNames = new HashMap<Integer, String>(); 

	/**
	 * remove(Object) deletes only the first equal entry, and adding the same code twice stores it
	 * twice. mCount moves by one either way.
	 */
	public void setCategorySelected(boolean isSelected, String code) {
		Log.i("gw","====mCount==="+mCount+"=categoryCode="+code);
		if (isSelected) {
			selectedCodes.add(code);
			mCount ++;
		} else {
			selectedCodes.remove(code);
			mCount--;
		}
		for (int i = 0; i < selectedCodes.size(); i++) {
			Log.i("gw","=back  mSelectCategoryCodes i ="+selectedCodes.get(i));
		}
	}

	static ArrayList<String> categoriesNames, categoriesCodes;
	static CategoryCustomizeAdapter categoryAdapter;
	/**
	 * Starts from the intent's "count" extra.
	 */
	private int mCount=0;
	private String mViewSource;
	/**
	 * Stays false when onCreate returns early, so saveSelectedTags then leaves the booked flags
	 * untouched.
	 */
	private boolean mTagsLoaded = false;

	String logTag = "CategoryCustomActivity";

	@Override
	protected void onDestroy() {
		if(selectedNames !=null){
			selectedNames.clear();
		}
		super.onDestroy();
		// Only the adapter this instance created is dropped, because a newer instance may have
		// replaced the static field.
		if (categoryAdapter != null && categoryAdapter.activity == this) {
			categoryAdapter = null;
		}
	}
	private Context hostContext;
	private ImageButton backButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NotificationBarUtil.getInstance().applyIntegration(this,
				R.drawable.system_bar_bg);
		hostContext =this;
		setContentView(R.layout.phone_category_customize_view);
		backButton=(ImageButton) findViewById(R.id.leftImageButton);
		backButton.setOnClickListener(this);

		categoriesNames = getIntent().getStringArrayListExtra(
				"categoriesNames");
		categoriesCodes = getIntent().getStringArrayListExtra(
				"categoriesCodes");
		//没有分类数据时不进行初始化
		if (categoriesNames == null || categoriesNames.size() == 0) {
			// Returning here skips the adapter, the tag load and analytics, and leaves mTagsLoaded
			// false.
			return;
		}
		if (categoriesCodes == null || categoriesCodes.size() == 0) {
			return;
		}
		// Removes codes left by an earlier instance before the booked tags are reloaded.
		selectedCodes.clear();
		mCount = getIntent().getIntExtra("count", 0);
		mViewSource=getIntent().getStringExtra("key_view_source1");
		Log.i("00","======mViewSource1===="+mViewSource);
		categoryAdapter = new CategoryCustomizeAdapter(this,this,
				categoriesNames, categoriesCodes);
		for (int i = 0; i < categoriesNames.size(); i++) {
			fragments.add(null);
		}
		Cursor cursor = null;
		final ContentResolver resolver = getContentResolver();
		//读取数据库中已关注的标签
		try {
			cursor = resolver.query(Tables.Tag.CONTENT_URI, Tables.Tag.COLUMNS,
					"tg_booked=?", new String[] { "1" }, null);
			Tag tag;
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					tag = Tag.createFromCursor(cursor);
					// A tag with category code "3" and code "7" is stored as "3_7" and split again
					// in saveSelectedTags.
					selectedCodes.add(tag.mCategoryCode + "_" + tag.mCode);
				}
			}
		} catch (Exception e) {}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		// This is set even if the query threw, so a later save rewrites the flags from whatever
		// selectedCodes holds.
		mTagsLoaded = true;
		
		reportPageEnter();
		Log.i(logTag, "Category codes:" + selectedCodes);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftImageButton:
			// The selection is written locally before the PostLikeTask sends it and the activity
			// finishes.
			saveSelectedTags();
			//提交参数
			PostLikeTask task = new PostLikeTask(this,selectedCodes);
			task.execute();
			// Sources containing "Push", or equal to "Assistant" or "native-game-assistant",
			// return to home through NavigationHelper after finishing.
			if(mViewSource!=null&&(mViewSource.contains("Push")||"Assistant".equals(mViewSource)||"native-game-assistant".equals(mViewSource))){
				this.finish();
				NavigationHelper.backToHome(this,1,mViewSource);
			}else{
				this.finish();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// Same exit sequence as the left image button.
		saveSelectedTags();
		//提交参数
		PostLikeTask task = new PostLikeTask(this,selectedCodes);
		task.execute();
		if(mViewSource!=null&&(mViewSource.contains("Push")||"Assistant".equals(mViewSource)||"native-game-assistant".equals(mViewSource))){
			this.finish();
			NavigationHelper.backToHome(this,1,mViewSource);
		}else{
			this.finish();
		}
		super.onBackPressed();
	}
	private void saveSelectedTags() {
		//将表中的数据进行更新，把之前所有为选中的全部更新为0，默认的分类（自己选择的）更新为1
		if (!mTagsLoaded) {
			return;
		}
		final ContentResolver resolver = getContentResolver();
		try{
			ContentValues cv=new ContentValues();
			// This runs in two steps: every booked row is reset to 0, then each selected pair is
			// set back to 1. Deselected tags therefore end up at 0.
			cv.put("tg_booked", "0");
			resolver.update(Tables.Tag.CONTENT_URI, cv, "tg_booked=?", new String[]{"1"});
		} catch (Exception e) {
			Log.i("gw","=update===e==="+e);
		}
		Log.i("gw","=updateDataBase==mSelectCategoryCodes==="+selectedCodes.size());
		//选中后更新数据库对应项为选中
		for (int i = 0; i <selectedCodes.size(); i++) {
			// Each entry must contain exactly one underscore so the two parts fill the two
			// placeholders; "3_7" becomes category "3" and tag "7".
			String[] strings = selectedCodes.get(i).split("_");
			Log.i("gw","===category=codes==="+strings[0]);
			Log.i("gw","===tag=codes==="+strings[1]);
			try {
				ContentValues values = new ContentValues();
				values.put("tg_booked", "1");
				resolver.update(Tables.Tag.CONTENT_URI, values,
						"tg_category_code=? and tg_code=?", strings);
			} catch (Exception e) {
				Log.i("gw","=updateghgh===e==="+e);
			}
		}
	}

	/**
	 * 上报分类页面启动的统计信息
	 * */
	private void reportPageEnter(){
		// Reports an enter event, "Class"/"MyClassEnter", carrying the view source from the
		// intent.
		AnalyticsTracker tracker=AnalyticsTracker.getInstance();
		tracker.setParameter(5, "source",mViewSource);
		tracker.trackEvent("Class", "MyClassEnter", null, (int) AppUtil.getCurrentMills());
	}
}
