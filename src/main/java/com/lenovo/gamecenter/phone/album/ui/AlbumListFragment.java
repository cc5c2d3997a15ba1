/*
 * Shows albums in a pull-to-refresh list and opens AlbumDetailActivity for a tapped album.
 * initContentView builds the views, shows the loading view and asks the base class to call
 * afterServiceReady with type 8 once the service is ready. That call requests albums with an
 * AlbumListCallback, which fills pendingAlbums and sends 1048577 to the AlbumListHandler, which
 * then calls onDataLoaded. onDataLoaded moves pendingAlbums into albums, the list the adapter
 * shows, or reveals the empty view when nothing arrived. Pull-to-refresh and a tap on the empty
 * view repeat the request with true.
 */
package com.lenovo.gamecenter.phone.album.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.album.AlbumDateAdapter;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.Constants.EmptySate;
import com.lenovo.gamecenter.platform.parsejson.model.AlbumInfo;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.aidl.IApiService;
import com.lenovo.gamecenter.platform.ui.fragment.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class AlbumListFragment extends BaseFragment implements
		OnClickListener, OnItemClickListener, OnRefreshListener<ListView> {
	
	/**
	 * Backing list shared with the adapter built in onCreate; only onDataLoaded replaces its
	 * contents, and it notifies the adapter afterwards.
	 */
	private final ArrayList<AlbumInfo> albums = new ArrayList<AlbumInfo>();
	private AlbumDateAdapter adapter;
	AlbumListHandler handler;
	
	private PullToRefreshListView listView;
	/**
	 * Staging list written by AlbumListCallback and drained by onDataLoaded, so albums itself
	 * changes only on the handler's thread.
	 */
	final ArrayList<AlbumInfo> pendingAlbums = new ArrayList<AlbumInfo>();
	private LinearLayout loadingView;
	private LinearLayout emptyView;
	private ViewStub emptyStub;
	/**
	 * Private and never set to true in this class, so an empty result always shows the
	 * network-error state.
	 */
	private boolean noData = false;
	
	public static final AlbumListFragment newInstance() {
		return new AlbumListFragment();
	}
	
	/**
	 * Each call registers a fresh AlbumListCallback bound to this fragment, so every request
	 * reports back through this fragment's handler.
	 */
	private void requestAlbums(IApiService service, boolean force) throws RemoteException {
		service.getBestAlbum(new AlbumListCallback(this));
	}
	
	/**
	 * On the first call loadingView is still null, so it is inflated from emptyStub; later calls
	 * only make it visible again. In both cases the empty view is hidden.
	 */
	private void showLoading() {
		if (loadingView != null) {
			if (loadingView.getVisibility() != View.VISIBLE) {
				loadingView.setVisibility(View.VISIBLE);
			}
		} else if (emptyStub != null) {
			// ViewStub.inflate replaces the stub and works only once; after it, loadingView is
			// non-null and this branch is never reached again.
			loadingView = (LinearLayout) emptyStub.inflate();
		}

		if (emptyView != null && emptyView.getVisibility() != View.GONE) {
			emptyView.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void afterServiceReady(ServiceManager manager,
			int messageType, Object... args) {
		super.afterServiceReady(manager, messageType, args);
		
		// Type 8 is the code this fragment passes to callAfterReady, and args[0] is the Boolean
		// passed with it.
		switch (messageType) {
		case 8:
			try {
				IApiService apiService = manager.getService(IApiService.class);
				requestAlbums(apiService, ((Boolean) args[0]).booleanValue());
			} catch (RemoteException e) {
				e.printStackTrace();
				// A failed remote call still sends 1048577, so onDataLoaded ends the refresh
				// animation and shows the empty state instead of leaving the loading view up.
				handler.sendEmptyMessage(1048577);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Runs on the handler's thread after every request outcome: it always ends the refresh
	 * animation and hides the loading view, and only then decides what to show.
	 */
	protected void onDataLoaded() {
		if (listView != null) {
			listView.onRefreshComplete();
		}
		
		if (loadingView != null && loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
		}
		
		// An empty pendingAlbums keeps what was shown before. For example, if a refresh fails
		// after 5 albums loaded, those 5 stay in albums while the empty view is made visible.
		if (pendingAlbums.size() > 0) {
	    	albums.clear();
			albums.addAll(pendingAlbums);
			pendingAlbums.clear();
	    	
	    	if (adapter != null) {
		    	adapter.notifyDataSetChanged();
	    	}
		    	
	    	if (emptyView != null && emptyView.getVisibility() != View.GONE) {
	    		emptyView.setVisibility(View.GONE);
	    	}
		} else {
			if (!noData) {
				UiUtils.setEmptyState(emptyView, EmptySate.NetError, -1);
			} else {
				UiUtils.setEmptyState(emptyView, EmptySate.NoData, -1);
			}
			
			if (emptyView != null && emptyView.getVisibility() != View.VISIBLE) {
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public View initContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("gw", "AlbumFragment -> initContentView");
		
		// Inflated with attachToRoot false, because the fragment framework attaches the returned
		// root itself.
		RelativeLayout rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_album_list, container, false);
		
		listView = (PullToRefreshListView) rootLayout.findViewById(R.id.list);
        listView.setOnRefreshListener(this);
        
        emptyStub = (ViewStub) rootLayout.findViewById(R.id.fs_empty_vs);
        emptyView = (LinearLayout) rootLayout.findViewById(R.id.fs_empty);
        emptyView.setOnClickListener(this);
        
        // Blank footer as tall as the bottom bar, so the list ends with that much empty space
        // below its last album.
        View footView = new View(getActivity());
        footView.setClickable(true);
        
        int bottombarHeigh = getActivity().getResources().getDimensionPixelOffset(R.dimen.bottombar_height);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, bottombarHeigh);
        footView.setLayoutParams(params);
        
        ListView realListView = listView.getRefreshableView();
        realListView.setSelector(android.R.color.transparent);
        realListView.addFooterView(footView);
        // adapter already exists here because the fragment lifecycle runs onCreate before the
        // content view is built.
        realListView.setAdapter(adapter);
        realListView.setOnItemClickListener(this);
        
        showLoading();
        // Defers the request until the service is ready; afterServiceReady then receives type 8
        // with false as args[0].
        this.callAfterReady(8, false);
        
        return rootLayout;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fs_empty:
			// Tapping the empty view re-requests albums, passing true as args[0].
			this.callAfterReady(8, true);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		adapter = new AlbumDateAdapter(getActivity(), albums);
		handler = new AlbumListHandler(this, this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Clearing the weak reference makes AlbumListHandler drop any message still queued for
		// this fragment.
		if (handler.fragmentRef != null) {
			handler.fragmentRef.clear();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The album is read through parent.getAdapter(), the list view's own adapter, not from the
		// albums list directly.
		if (position <= albums.size()) {
    		Intent intent = null;
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setClass(getActivity(), AlbumDetailActivity.class);
            Adapter adapter = parent.getAdapter();
            AlbumInfo info = (AlbumInfo) adapter.getItem(position);
            intent.putExtra("key_uuid", info.getId());
            intent.putExtra("key_album_name", info.getName());
        	// Type 0 tells AlbumDetailActivity the entry came from this album list;
        	// TopDeveloperFragment sends 1 with the same extras.
        	intent.putExtra("key_albums_type", 0);
        	intent.putExtra("key_ablums_banner", info.getBanner());
        	intent.putExtra("key_ablums_des", info.getRemark());
        	// The album date is passed as text in the pattern yyyy/MM/dd, not as a Date object.
        	intent.putExtra("key_ablums_date", new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(info.getDate()));
			startActivity(intent);
    	}
	}
	
	@Override
	public void onPause() {
		super.trackerPauseFragment(getString(R.string.title_album_list));
		super.onPause();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) 
	{
		this.callAfterReady(8, true);
	}

	@Override
	public void onResume() {
		super.onResume();
		super.trackerResumeFragment(getString(R.string.title_album_list));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
}
