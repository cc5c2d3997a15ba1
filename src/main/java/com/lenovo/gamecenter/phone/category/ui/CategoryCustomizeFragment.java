/*
 * Shows one page of tags for a single category code and lets the user book or unbook each tag.
 * newInstance puts the index, code and name in the arguments; onCreate builds the handler, the
 * TagAdapter over tags and a preferences editor; onCreateView copies the arguments into fields and
 * builds the view once. Loading runs loadTags, then afterServiceReady for code 62, then
 * requestTags with a TagCallback. On success, that callback replaces this code's rows in
 * Tables.Tag, fills newTags and sends message 111. onTagsReady copies newTags into tags, marks the
 * tags the activity already selected and toggles the loading and empty views.
 */
package com.lenovo.gamecenter.phone.category.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.category.TagAdapter;
import com.lenovo.gamecenter.platform.Constants;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.model.Tag;
import com.lenovo.gamecenter.platform.parsejson.model.CustomTagCategory;
import com.lenovo.gamecenter.platform.parsejson.model.CustomTagCategoryInfo;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.aidl.IApiService;
import com.lenovo.gamecenter.platform.ui.fragment.BaseFragment;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;
import com.lenovo.gamecenter.phone.utils.UiUtils;

import java.util.ArrayList;

public class CategoryCustomizeFragment extends BaseFragment implements View.OnClickListener,
AdapterView.OnItemClickListener {

	public static final String TAG = CategoryCustomizeFragment.class.getCanonicalName();

	private  final int requestCode =2;

	private  String categoryCode;

	private  String categoryName;

	private  ViewStub loadingStub;
	private  ViewStub emptyStub;
	private  LinearLayout loadingView;
	private  LinearLayout emptyView;

	private  TagAdapter adapter;

	private View rootView;

	private  final String tagName = "CategoryCustomizeFragment";

	private int index = -1;//卡片所在页的标志

	/**
	 * Created in onCreate and used by onTagsReady, which commits each write at once.
	 */
	private SharedPreferences.Editor editor;

	/**
	 * Receives the messages sent by this fragment, TagCallback and EmptyRetryListener. It is
	 * replaced in onCreateView when the cached root view is reused.
	 */
	CategoryLoaderHandler handler;

	/**
	 * Per instance, so each page's TagAdapter is built over its own list. This instance's
	 * onTagsReady fills it.
	 */
	private ArrayList<Tag> tags = new ArrayList<Tag>();
	/**
	 * Holds only the latest response: saveCategory clears and refills it, failures clear it, and
	 * onTagsReady copies it into tags.
	 */
	ArrayList<Tag> newTags = new ArrayList<Tag>();

	/**
	 * The values go into the arguments and are read back by getIndex, getCategoryCode and
	 * getCategoryName, so they survive the system recreating the fragment.
	 */
	public static final CategoryCustomizeFragment newInstance(int index, String mCategoryCode, String mCategoryName) {
		Log.i("gw", "==mCategoryCode==="+mCategoryCode);
		CategoryCustomizeFragment fragment=new CategoryCustomizeFragment();
		Bundle args=new Bundle();
		args.putInt("index", index);
		args.putString("categoryName", mCategoryName);
		args.putString("categoryCode", mCategoryCode);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Each row is stored with tg_booked 0 and tagged with this page's category code and name,
	 * which is the key saveCategory deletes by on the next load.
	 */
	private void insertTag(ContentResolver resolver, CustomTagCategoryInfo category) {
		ContentValues values = new ContentValues();
		values.put("tg_book_count",
				category.bookcount);
		values.put("tg_code",
				category.code);
		// The stored icon address is the server prefix followed by the icon value from the
		// response; cacheTag builds the same string.
		values.put("tg_icon_addr",
				Settings.GW_SERVER_IMG_ICON_TITLE + category.icon);
		values.put("tg_name",
				category.name);
		values.put("tg_category_code",
				categoryCode);
		values.put("tg_category_name",
				categoryName);
		values.put("tg_booked", 0);
		resolver.insert(Tables.Tag.CONTENT_URI, values);
	}

	/**
	 * Builds the in-memory copy of the row insertTag writes. mIsBooked keeps the Tag default, and
	 * only markBooked or a click changes it.
	 */
	private void cacheTag(CustomTagCategoryInfo category) {
		Tag tag = new Tag();
		tag.mBookCount = category.bookcount;
		tag.mCode = category.code;
		tag.mIconPath = Settings.GW_SERVER_IMG_ICON_TITLE + category.icon;
		tag.mName = category.name;
		tag.mCategoryCode = categoryCode;
		tag.mCategoryName = categoryName;

		newTags.add(tag);
	}

	private void requestTags(IApiService apiService, String mCategoryCode) throws RemoteException {
		
		
		// The call only starts the request; the result arrives later through the TagCallback,
		// which holds this fragment.
		apiService.getTagAppsByCategoryId(mCategoryCode, new TagCallback(this));
		Log.v("CategoryCustomizeFragment", "getTagAppsByCategoryId.." );

	}


	/**
	 * Selected codes have the form categoryCode_tagCode, so category 5 with tag 12 matches "5_12".
	 * Matches get mIsBooked 1 and the other tags are left unchanged.
	 */
	private void markBooked(ArrayList<String> selectedCodes) {
		if (tags != null) {
			for (int i = 0; i < tags.size(); i++) {
				if (selectedCodes.contains(tags.get(i).mCategoryCode + "_" + tags.get(i).mCode)) {
					tags.get(i).mIsBooked = 1;
				}
			}
		}
	}

	private void saveCategory(CustomTagCategory categoryList) {
		ContentResolver resolver = getActivity().getContentResolver();
		// Deleting this code's rows before inserting stops repeated loads from piling up duplicate
		// rows; rows of other categories stay.
		resolver.delete(Tables.Tag.CONTENT_URI, "tg_category_code=?", new String[]{categoryCode});
		//删除标签数据
		newTags.clear();
		for (CustomTagCategoryInfo category : categoryList.getCustomTagCategory()) {
			cacheTag(category);
			insertTag(resolver, category);
		}	


	}

	public void onCategoryLoaded(CustomTagCategory categoryList) {

		// Rows and newTags are filled before the message is sent, so whatever handles 111 already
		// sees this response.
		saveCategory(categoryList);

		handler.sendEmptyMessage(111);


	}

	@Override
	protected void afterServiceReady(ServiceManager manager,
			int responseCode, Object... obj) {
		super.afterServiceReady(manager, responseCode, obj);
		// 62 is the code loadTags passes to callAfterReady; any other code is ignored here.
		switch (responseCode) {
		case 62:
			IApiService apiService = manager.getService(IApiService.class);
			try {
				requestTags(apiService, categoryCode);
			} catch (RemoteException e) {
				// A failed call empties newTags and sends the same 111 message as a success, so it
				// is handled like an empty response.
				e.printStackTrace();
				newTags.clear();
				handler.sendEmptyMessage(111);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The empty view comes from a ViewStub, which can be inflated only once, so later calls reuse
	 * emptyView. Only the offline state gets a click listener, which retries through
	 * EmptyRetryListener.
	 */
	final void showEmpty() {
		if (emptyView != null) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView = (LinearLayout) emptyStub.inflate();
			emptyView.setVisibility(View.VISIBLE);
		}
		if (!NetworkUtil.checkNetwork(getActivity())) {
			UiUtils.setEmptyState(emptyView, Constants.EmptySate.NetError, -1);
			emptyView.setOnClickListener(new EmptyRetryListener(this));
		} else {
			UiUtils.setEmptyState(emptyView, Constants.EmptySate.NoData, -1);
		}

	}

	final void onTagsReady() {
		Log.i("gw", "=onPostExecute ="+getIndex()+"--index--"+index);
		// index stays -1 until onCreateView copies the argument in, so a result that arrives
		// before then is dropped. After that, the check passes for this fragment's own page.
		if(getIndex() ==index){
			if (loadingView != null && loadingView.getVisibility() != View.GONE) {
				loadingView.setVisibility(View.GONE);
			}
			// tags is the list the TagAdapter was built over, so it is cleared and refilled in
			// place rather than replaced.
			tags.clear();
			tags.addAll(newTags);
			// If reading the activity's selection throws an IllegalStateException, it is printed
			// and the refresh goes on with no tags marked.
			try{
			    if((CategoryCustomizeActivity)getActivity() !=null){
			        markBooked(((CategoryCustomizeActivity)getActivity()).getSelectedCodes());
			    }
			}catch(IllegalStateException ex){
			    ex.printStackTrace();
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// A non-empty result stores the current time under key_tag_check_time. An empty one
			// shows the empty state and sets key_category_check_time to 0.
			if (tags.size() > 0) {
				if (emptyView != null && emptyView.getVisibility() != View.GONE) {
					emptyView.setVisibility(View.GONE);
				}

				long now = AppUtil.getCurrentMills();
				editor.putLong("key_tag_check_time", now);
				editor.commit();

			} else {
				showEmpty();
				editor.putLong("key_category_check_time", 0);
				editor.commit();
			}
		}
	}

	/*
	 * Show the initial loading progress bar item in the list.
	 */
	protected void showLoading() {
		// The first call inflates the stub, and a newly inflated ViewStub layout is already
		// visible. While the stub is still null, before initContentView runs, loadingView stays
		// null.
		if (loadingView != null) {
			if (loadingView.getVisibility() != View.VISIBLE) {
				loadingView.setVisibility(View.VISIBLE);
			}
		} else {
			if (loadingStub != null) {
				loadingView = (LinearLayout) loadingStub.inflate();
			}
		}
		if (emptyView != null && emptyView.getVisibility() != View.GONE) {
			emptyView.setVisibility(View.GONE);
		}
	}

	public final void loadTags() {
		showLoading();
		// The matching request is made in afterServiceReady once the service is available.
		callAfterReady(62);
	}


	public int getIndex(){

		// A missing index argument reads as 0.
		return getArguments().getInt("index", 0);
	}


	public String getCategoryCode(){

		return getArguments().getString("categoryCode");

	}
	public String getCategoryName(){

		return getArguments().getString("categoryName");

	}

	@Override
	public View initContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.fragment_category_customize, container, false);

		ListView listView = (ListView) layout.findViewById(R.id.listview);

		loadingStub = (ViewStub)layout.findViewById(R.id.loading_stub);
		emptyStub = (ViewStub)layout.findViewById(R.id.vstub_empty);

		// adapter already exists here because onCreate runs before onCreateView.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// Loading starts only when the view is first built; reusing the root view does not start
		// another load.
		loadTags();

		return layout;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handler = new CategoryLoaderHandler(this, this);
		adapter = new TagAdapter(getActivity(), tags);
		editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		Log.i("gw1", "==onCreateView===");

		index =getIndex();
		
		categoryCode =getCategoryCode();

		categoryName =getCategoryName();

		// The root view is built once and kept across view recreation, so the list, stubs and
		// loaded tags carry over.
		if (rootView == null) { 
			// 调用子类函数响应生命周期

			rootView = initContentView(inflater, container, savedInstanceState);
			
		} else { 
			

			// onDestroyView clears the old handler's ownerRef, so a new handler is made for the
			// reused view.
			handler = new CategoryLoaderHandler(this, this);
			// A View can have only one parent, so the cached root is removed from its old
			// container before it is returned.
			ViewGroup parent = (ViewGroup) rootView.getParent(); 
			if (parent != null){ 
				parent.removeView(rootView);
			} 
		} 


		return rootView;

	}
	
	@Override
	public void onDestroy() {
		
		Log.i("gw1", "=onDestroy==");
		
		// Hides the loading view and shows the empty view only when no tags are loaded.
		if (loadingView != null && loadingView.getVisibility() != View.GONE) {
			
			loadingView.setVisibility(View.GONE);
			
		}
		
		if (tags.size() > 0) {
			if (emptyView != null && emptyView.getVisibility() != View.GONE) {
				emptyView.setVisibility(View.GONE);
			}

		} else {
			if (emptyView != null && emptyView.getVisibility() != View.VISIBLE) {
				
				emptyView.setVisibility(View.VISIBLE);
				
			}
		}
		
		super.onDestroy();
	}
	@Override
	public void onDestroyView() {
		
		// Clears the handler's ownerRef; onCreateView creates a new handler if the cached view is
		// used again.
		if(handler.ownerRef!=null){
			handler.ownerRef.clear();
		}

		

		super.onDestroyView();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Tag tag = tags.get(position);
		
		if (tag != null ) {
			
			Log.i("gw", "====tag.mIsBooked==="+tag.mIsBooked);
			
			// Each click flips the tag between booked and unbooked and updates the row's subscribe
			// icon. It then tells the activity, using the key categoryCode_tagCode, which is the
			// same form markBooked reads. position indexes tags directly.
			if(tag.mIsBooked == 0){
						
					((ImageView)view.findViewById(R.id.mygame_item_subscribe_iv)).setImageResource(R.drawable.app_tag_selected_btn);
					tag.mIsBooked=1;	
					((ImageView)view.findViewById(R.id.mygame_item_subscribe_iv)).setSelected(true);			
					
					((CategoryCustomizeActivity)getActivity()).setCategorySelected(true,categoryCode +"_"+tag.mCode);
									
			}else{

					((ImageView)view.findViewById(R.id.mygame_item_subscribe_iv)).setImageResource(R.drawable.app_tag_unselect_btn);
					tag.mIsBooked=0;
					((ImageView)view.findViewById(R.id.mygame_item_subscribe_iv)).setSelected(false);			
					
					((CategoryCustomizeActivity)getActivity()).setCategorySelected(false,categoryCode +"_"+tag.mCode);
					
					

			}

			
		}
		
		

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		
		// onCreateView reads the code and name from the arguments, not from this bundle.
		outState.putString("categoryName", categoryName);

		outState.putString("categoryCode", categoryCode);
		
		Log.i("gw", "==onSaveInstanceState=mCategoryCode=="+categoryCode);

	}

}
