/*
 * Shows top developers in a pull-to-refresh grid and opens AlbumDetailActivity with type 1 for a
 * tapped entry. initContentView creates topDevelopers and the adapter over it, shows the loading
 * view and asks the base class for afterServiceReady with type 7. That call requests the list
 * through a TopDeveloperCallback, which fills topDevelopers through the handler and sends 1048577.
 * TopDeveloperHandler then calls onDataLoaded, which shows either the grid or the empty view. The
 * grid stays hidden while loading and whenever no entries are held.
 */
package com.lenovo.gamecenter.phone.album.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.album.AlbumImageAdapter;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.Constants.EmptySate;
import com.lenovo.gamecenter.platform.parsejson.model.AlbumInfo;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.aidl.IApiService;
import com.lenovo.gamecenter.platform.ui.fragment.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TopDeveloperFragment extends BaseFragment implements OnClickListener,
		OnItemClickListener, OnRefreshListener<GridView> {

	private View rootView;
	private PullToRefreshGridView gridView;
	private AlbumImageAdapter adapter;
	/**
	 * Created in initContentView and filled in place, on the handler's thread, by
	 * TopDeveloperCallback, since the adapter shares this list.
	 */
	List<AlbumInfo> topDevelopers;
	TopDeveloperHandler handler;
	
	private LinearLayout loadingView;
	private LinearLayout emptyView;
	/**
	 * When true, an empty list shows the no-data state instead of the network-error state.
	 */
	boolean noData = false;
	
	public static TopDeveloperFragment newInstance() {
		return new TopDeveloperFragment();
	}
	
	private void requestTopDevelopers(IApiService service, boolean force) throws RemoteException {
		service.getTopDeveloper(new TopDeveloperCallback(this));
	}
	
	/**
	 * Also hides the grid, unlike AlbumListFragment, so a retry shows only the loading view.
	 */
	private void showLoading() {
		if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
		}
		
		if (emptyView != null && emptyView.getVisibility() != View.GONE) {
			emptyView.setVisibility(View.GONE);
		}
		
		if (gridView != null && gridView.getVisibility() != View.GONE) {
			gridView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void afterServiceReady(ServiceManager manager,
			int messageType, Object... args) {
		super.afterServiceReady(manager, messageType, args);
		
		switch (messageType) {
		// Type 7 is this fragment's request code; args[0] holds the Boolean given to
		// callAfterReady and must be non-null.
		case 7:
			try {
				IApiService apiService = manager.getService(IApiService.class);
				requestTopDevelopers(apiService, ((Boolean) args[0]).booleanValue());
			} catch (RemoteException e) {
				e.printStackTrace();
				// Sending 1048577 on failure lets onDataLoaded clear the loading view and show the
				// error state.
				handler.sendEmptyMessage(1048577);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Requires initContentView to have run, since gridView and topDevelopers are used here without
	 * null checks.
	 */
	protected void onDataLoaded() {
		gridView.onRefreshComplete();
		
		if (loadingView != null && loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
		}
		
		// The choice rests on what the list holds, not on this response. If a refresh returns
		// nothing after 8 entries loaded, the 8 stay and the grid stays visible.
		if (topDevelopers.size() > 0) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		    	
	    	if (emptyView != null && emptyView.getVisibility() != View.GONE) {
	    		emptyView.setVisibility(View.GONE);
	    	}
	    	
	    	if (gridView.getVisibility() != View.VISIBLE) {
	    		gridView.setVisibility(View.VISIBLE);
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
			if (gridView.getVisibility() != View.GONE) {
		    	gridView.setVisibility(View.GONE);
		    }
		}
	}
	
	@Override
	public View initContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_album_image_list, null);
		gridView = (PullToRefreshGridView) rootView.findViewById(R.id.common_image_list);
		gridView.setScrollingWhileRefreshingEnabled(true);
		gridView.setVisibility(View.GONE);
		
		// Created here rather than in onCreate, so each new content view starts with an empty list
		// and a fresh adapter bound to it.
		topDevelopers = new ArrayList<AlbumInfo>();
		adapter = new AlbumImageAdapter(getActivity(), topDevelopers);
		gridView.setAdapter(adapter);
		
		GridView realGridView = gridView.getRefreshableView();
        realGridView.setSelector(android.R.color.transparent);
		Resources resources = getResources();
		int h_spacing = (int) resources.getDimension(R.dimen.gridview_h_spacing);
		int v_spacing = (int) resources.getDimension(R.dimen.gridview_v_spacing);
		
		realGridView.setHorizontalSpacing(h_spacing);
		realGridView.setVerticalSpacing(v_spacing);
		// Bottom padding is the vertical spacing plus the bottom bar height. For example, 10 px
		// spacing and a 48 px bar give 58 px of space below the last row.
		realGridView.setPadding(
				(int) resources.getDimension(R.dimen.gridview_left_padding),
				(int) resources.getDimension(R.dimen.gridview_top_padding),
				(int) resources.getDimension(R.dimen.gridview_right_padding),
				v_spacing + getActivity().getResources().getDimensionPixelOffset(R.dimen.bottombar_height)
			);
		gridView.setOnItemClickListener(this);
		gridView.setOnRefreshListener(this);
		
		loadingView = (LinearLayout) rootView.findViewById(R.id.loadingView);
        // These visibilities match what showLoading enforces just below, so the first frame shows
        // only the loading view.
        loadingView.setVisibility(View.VISIBLE);
        emptyView = (LinearLayout) rootView.findViewById(R.id.fs_empty);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(this);
        
        showLoading();
        this.callAfterReady(7, false);
		
		return rootView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fs_empty:
			// Unlike pull-to-refresh, a tap on the empty view switches back to the loading view
			// before requesting again.
			showLoading();
			this.callAfterReady(7, true);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Built before initContentView, so afterServiceReady and the callback always find a
		// handler.
		handler = new TopDeveloperHandler(this, this);
	}

	@Override
	public void onDestroy() {
		// Cleared before super.onDestroy, so a queued 1048577 is dropped instead of reaching this
		// fragment's views.
		if (handler.fragmentRef != null) {
			handler.fragmentRef.clear();
		}
		
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Indexes topDevelopers directly, so any position at or beyond its size is ignored.
		if (position < topDevelopers.size()) {
			AlbumInfo info = topDevelopers.get(position);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setClass(getActivity(), AlbumDetailActivity.class);
			intent.putExtra("key_uuid", info.getId());
            intent.putExtra("key_album_name", info.getName());
        	// Type 1 marks a top developer entry, as opposed to the album list's type 0, for
        	// AlbumDetailActivity.
        	intent.putExtra("key_albums_type", 1);
        	intent.putExtra("key_ablums_banner", info.getBanner());
        	intent.putExtra("key_ablums_des", info.getRemark());
        	intent.putExtra("key_ablums_date", new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(info.getDate()));
			startActivity(intent);
		}
	}
	
	@Override
	public void onPause() {
		super.trackerPauseFragment(getString(R.string.title_top_developer));
		super.onPause();
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		// No showLoading call here, so the grid stays visible with its refresh indicator while
		// reloading.
		this.callAfterReady(7, true);		
	}

	@Override
	public void onResume() {
		super.onResume();
		super.trackerResumeFragment(getString(R.string.title_top_developer));
	}
	
}
