/*
 * Fragment that shows the regular download list in an expandable list, with an empty-state view
 * and a lazily inflated loading view. onCreate builds the DownloadListAdapter and its listener;
 * onCreateView wires the list to that adapter and starts a DownloadLoadTask. The package-private
 * fields and the show, hide and updateEmptyState methods serve that task, the
 * DownloadFragmentHandler and the adapter listener, each of which is given this fragment. Scroll
 * positions are kept for getFirstVisiblePosition and forwarded to an optional outside listener,
 * while resume and pause report the page to AnalyticsTracker.
 */
package com.lenovo.gamecenter.phone.download;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.download.MagicDownloadLogWrite;
import com.lenovo.gamecenter.platform.widgets.GameWorldExpandableListView;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

public class DownloadListFragment extends Fragment implements OnScrollListener{

	final MagicDownloadLogWrite log;

	Context context;
	DownloadListAdapter adapter;

	private LinearLayout emptyView;
	private TextView emptyText;
	private ViewStub loadingStub;
	private LinearLayout loadingView;
	GameWorldExpandableListView listView;
	
	/**
	 * Closed and cleared in onDestroy; this class itself only ever sets it to null.
	 */
	Cursor cursor;

	private String emptyMessage;

	/**
	 * Created in the constructor, so it exists before any view; hideLoadingView drops its pending
	 * messages with what 1.
	 */
	Handler handler;

	private OnScrollListener scrollListener;

	/**
	 * Stays -1 until the first onScroll callback.
	 */
	private int firstVisiblePosition;

	public static final DownloadListFragment newInstance() {
		return new DownloadListFragment();
	}

	public void setScrollListener(OnScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}
	
	/**
	 * Needs the adapter built in onCreate. The blank TextView footer adds empty space of
	 * download_list_bottom_ajust_height below the last row.
	 */
	private void initListView(RelativeLayout view){
		listView = (GameWorldExpandableListView) view.findViewById(R.id.download_list);
		listView.setAdapter(adapter);
		TextView tv = new TextView(context);
		int height = (int) context.getResources().getDimension(R.dimen.download_list_bottom_ajust_height);
		tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		listView.addFooterView(tv);
		listView.setOnScrollListener(this);
		listView.setOnGroupClickListener(new DownloadGroupClickListener(this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		log.write("DownloadFragment", "onCreateView");
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.downloadlist_view, container, false);

		emptyView = (LinearLayout) layout.findViewById(R.id.empty_view);
		emptyText = (TextView) layout.findViewById(R.id.empty_text);
		
		initListView(layout);
		
		loadingStub = (ViewStub)layout.findViewById(R.id.loading_view);
		
		// Runs after the list, empty view and loading stub are looked up, so they are in place
		// before the task starts.
		loadData();
		
		return layout;
	}
	
	/**
	 * A ViewStub can be inflated only once, so the first call inflates it and keeps the result,
	 * and later calls only make it visible again. Before onCreateView the stub is null and nothing
	 * happens.
	 */
	final void showLoadingView() {
		log.write("DownloadFragment", "showLoadingView");
		if(loadingView == null) {
			if(loadingStub != null) {
				loadingView = (LinearLayout)loadingStub.inflate();
			}
		}else if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Also removes any pending message with what 1 from the handler.
	 */
	final void hideLoadingView() {
		log.write("DownloadFragment", "hideLoadingView");
		if(loadingView != null && loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
		}
		if (handler != null) {
			handler.removeMessages(1);
		}
	}
	
	private void loadData() {
		log.write("DownloadFragment", "loadData");
		DownloadLoadTask loadTask = new DownloadLoadTask(this);
		
		loadTask.execute(new String[0]);
	}

	protected void beginPageStat(String pageId) {
		AnalyticsTracker.getInstance().trackResume(pageId);
	}

	public void updateEmptyState() {		
		// Switches between list and empty view by the adapter's row count; a null adapter, as
		// after onDestroy, counts as empty.
		if (adapter != null && adapter.getCount() > 0) {
			if (emptyView != null && emptyView.getVisibility() != View.GONE) {
				emptyView.setVisibility(View.GONE);
			}
			if (listView != null && listView.getVisibility() != View.VISIBLE) {
				listView.setVisibility(View.VISIBLE);
			}
		}else {
			if (listView != null && listView.getVisibility() != View.GONE) {
				listView.setVisibility(View.GONE);
			}

			if (emptyView != null && emptyView.getVisibility() != View.VISIBLE) {
				// The message is set only when the empty view switches to visible.
				emptyText.setText(emptyMessage);
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	protected void endPageStat(String pageId) {
		AnalyticsTracker.getInstance().trackPause(pageId);
	}

	public int getFirstVisiblePosition() {
		// Returns -1 while the list is hidden, as in the empty state, so callers never get a
		// position from a list that is not shown.
		if(listView.getVisibility() != View.VISIBLE) {
			return -1;
		}
		return firstVisiblePosition;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log.write("DownloadFragment", "onCreate");
		context = getActivity();
		emptyMessage = context.getResources().getString(R.string.empty_view_text);

		// Must exist before onCreateView, which hands it to the list.
		adapter = new DownloadListAdapter(context, 1);
		adapter.setAdapterListener(new DownloadAdapterListener(this));
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		log.write("DownloadFragment", "onDestroy");
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
		// Cleared so that the listeners and handler holding this fragment find a null adapter and
		// null views afterwards.
		adapter = null;
		listView = null;
		emptyView = null;
		emptyText = null;
	}
	
	@Override
	public void onPause() {
		endPageStat(getString(R.string.enter_downloads));
		super.onPause();
		log.write("DownloadFragment", "onPause");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		log.write("DownloadFragment", "onResume");
		beginPageStat(getString(R.string.enter_downloads));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stored before forwarding, so getFirstVisiblePosition reflects the latest scroll.
		firstVisiblePosition = firstVisibleItem;
		
		if(scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	/**
	 * Only the log and handler are built here; context is read later in onCreate, once the
	 * activity is available.
	 */
	public DownloadListFragment() {
		log = new MagicDownloadLogWrite("DownloadFragment");
		cursor = null;

		emptyMessage = null;

		handler = new DownloadFragmentHandler(this);

		scrollListener = null;

		firstVisiblePosition = -1;
	}
}
