/*
 * Shows the game category screen, which holds a grid of special entries, a grid of common
 * categories and a horizontal row of tags the user has booked. Tags are read from a local content
 * provider each time the view is created and each time the fragment resumes. The two category
 * lists are fetched through the API service in sequence: special categories first, and common ones
 * only after that call succeeds. The service callbacks fill the field lists and post code 111 or
 * 105 to FragmentMessageHandler, which refreshes the adapters or shows the retry view. Item clicks
 * open detail, customize or list screens and record analytics events.
 */
package com.lenovo.gamecenter.phone.category.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.CustomScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.category.CategoryCommonAdapter;
import com.lenovo.gamecenter.phone.category.CategoryItem2;
import com.lenovo.gamecenter.phone.category.CategoryItemAdapter;
import com.lenovo.gamecenter.phone.category.CategorySpecialAdapter;
import com.lenovo.gamecenter.phone.custom.GameAppGridView;
import com.lenovo.gamecenter.phone.home.ui.HomeActivity;
import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.parsejson.model.CategoryCommonInfo;
import com.lenovo.gamecenter.platform.parsejson.model.CategorySpecialInfo;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.aidl.IApiService;
import com.lenovo.gamecenter.platform.ui.fragment.BaseFragment;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.util.ArrayList;

public class CategoryFragment
extends BaseFragment
implements View.OnClickListener,
AdapterView.OnItemClickListener,
PullToRefreshBase.OnRefreshListener<ScrollView> {
    /**
     * Passed with enterIcons to CategorySpecialAdapter in onCreate.
     */
    private static final int[] categoryIcons = new int[]{R.drawable.category_special_icon_1, R.drawable.category_special_icon_3, R.drawable.category_special_icon_4, R.drawable.category_special_icon_2};
    /**
     * Stub found by loading_stub. showLoadingView inflates it once into placeholderView, because a
     * ViewStub can be inflated only once.
     */
    private ViewStub emptyStub;
    LinearLayout placeholderView;
    /**
     * Stub found by empty_stub. It is inflated once into retryView, either by showRetryView or by
     * FragmentMessageHandler on code 105.
     */
    ViewStub errorStub;
    LinearLayout retryView;
    PullToRefreshScrollView refreshLayout;
    private boolean initialLoad = true;
    CategoryCommonAdapter commonAdapter;
    CategorySpecialAdapter specialAdapter;
    /**
     * These lists are refilled in place by loadTags and the API callbacks, which clear them and
     * then add. The adapters built in onCreate receive these same list objects.
     */
    ArrayList<CategorySpecialInfo> specialList = new ArrayList<CategorySpecialInfo>();
    ArrayList<CategoryCommonInfo> commonList = new ArrayList<CategoryCommonInfo>();
    ArrayList<CategoryItem2> tagList = new ArrayList<CategoryItem2>();
    private GameAppGridView specialGrid;
    private GameAppGridView commonGrid;
    private CategoryItemAdapter tagAdapter;
    private RelativeLayout gridContainer;
    /**
     * Analytics event names, indexed by special grid positions 0 to 3 in SpecialItemClickListener.
     */
    String[] enterNames = new String[]{"BigEnter", "CrackEnter", "ArcadeEnter", "ZoneEnter"};
    private final int[] enterIcons = new int[]{R.drawable.category_enter_icon_1, R.drawable.category_enter_icon_2, R.drawable.category_enter_icon_3, R.drawable.category_enter_icon_4};
    /**
     * Size of tagList as of the last refreshTagSection. It sets the tag grid's column count and is
     * passed to the customize screen.
     */
    private int tagCount = 0;
    /**
     * Created in onCreate. The API callbacks post 105 and 111 to it.
     */
    FragmentMessageHandler handler;

    /**
     * Rounds by adding 0.5 before truncating: 101 dip at density 1.5 gives 151.5 + 0.5 = 152 px.
     */
    public static int dipToPixels(Context context, float dipValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(0.5f + dipValue * density);
    }

    private void loadTags() {
        // Only booked tags are read, where tg_booked equals 1.
        Cursor cursor = this.getActivity().getContentResolver().query(Tables.Tag.CONTENT_URI, Tables.Tag.COLUMNS, "tg_booked=?", new String[]{"1"}, null);
        // Cleared first so each call replaces the list instead of appending duplicates. A null or
        // empty cursor leaves the list empty.
        this.tagList.clear();
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                CategoryItem2 categoryItem2 = CategoryItem2.fromCursor(cursor);
                this.tagList.add(categoryItem2);
            }
        }
        // Closed whether or not any rows were read.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Re-reads the booked tags. With no tags the container is hidden; otherwise the tag grid is
     * sized as a single row and its adapter is notified.
     */
    private void refreshTagSection() {
        this.loadTags();
        this.tagCount = this.tagList.size();
        if (this.tagCount > 0) {
            Log.i("GW", "mcount > 0:" + this.tagCount);
            this.gridContainer.setVisibility(View.VISIBLE);
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
            // One show event is sent per tag. Before each event, slots 1 to 3 are set to null and
            // slots 4 and 5 carry that tag's count and title.
            for (int index = 0; index < this.tagCount; ++index) {
                analyticsTracker.setParameter(1, "packagename", null);
                analyticsTracker.setParameter(2, "versioncode", null);
                analyticsTracker.setParameter(3, "lcaid", null);
                analyticsTracker.setParameter(4, "class", this.tagList.get(index).count);
                analyticsTracker.setParameter(5, "tag", this.tagList.get(index).title);
                analyticsTracker.trackEvent("Class", "MyClassShow", null, (int)AppUtil.getCurrentMills());
            }
            // Each tag gets a 101 dip column, so the grid forms one horizontal row: 3 tags at
            // density 2 give 202 * 3 = 606 px across 3 columns. The height -2 is WRAP_CONTENT.
            int width = CategoryFragment.dipToPixels(this.getActivity(), 101.0f) * this.tagCount;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, -2);
            this.commonGrid.setLayoutParams(layoutParams);
            this.commonGrid.setNumColumns(this.tagCount);
            this.commonGrid.setHorizontalSpacing(1);
            this.tagAdapter.notifyDataSetChanged();
            AnalyticsTracker.getInstance().trackEvent("Class", "MyClassAddSucc", Integer.toString(this.tagCount), (int)AppUtil.getCurrentMills());
        } else {
            this.gridContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The host activity must be a HomeActivity, or the cast throws. Registration is paired with
     * unregisterIgnoredView, which runs in onPause.
     */
    private void registerIgnoredView() {
        // commonGrid is set only once initContentView has run, so nothing is registered before the
        // view exists.
        if (this.commonGrid != null) {
            ((HomeActivity)this.getActivity()).addIgnoreView(this.gridContainer);
        }
    }

    private void unregisterIgnoredView() {
        if (this.commonGrid != null) {
            ((HomeActivity)this.getActivity()).removeIgnoreView(this.gridContainer);
        }
    }

    /**
     * Shows the loading view and asks for code 3, which afterServiceReady turns into the special
     * category request. The common request follows later from SpecialCategoryCallback.
     */
    private void reloadData() {
        this.showLoadingView();
        this.callAfterReady(3);
    }

    protected void showLoadingView() {
        if (this.placeholderView != null) {
            // An existing placeholder is reused; otherwise the loading stub is inflated the first
            // time. In both cases the retry view is hidden below.
            if (this.placeholderView.getVisibility() != View.VISIBLE) {
                this.placeholderView.setVisibility(View.VISIBLE);
            }
        } else if (this.emptyStub != null) {
            this.placeholderView = (LinearLayout)this.emptyStub.inflate();
        }
        if (this.retryView != null && this.retryView.getVisibility() != View.GONE) {
            this.retryView.setVisibility(View.GONE);
        }
    }

    /**
     * A RemoteException hides the loading view and shows the retry view.
     */
    private void showRetryView() {
        if (this.placeholderView != null) {
            this.placeholderView.setVisibility(View.GONE);
        }
        // The error stub is inflated only on first use, and only at that point is the retry button
        // wired to onClick, which reloads.
        if (this.retryView == null && this.errorStub != null) {
            this.retryView = (LinearLayout)this.errorStub.inflate();
            View retry = this.retryView.findViewById(R.id.retry_button);
            if (retry != null) {
                retry.setOnClickListener(this);
            }
        }
        if (this.retryView != null) {
            this.retryView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A RemoteException shows the retry view in place of the loading view.
     */
    @Override
    protected void afterServiceReady(ServiceManager manager, int what, Object ... args) {
        // The base class runs first. Code 2 then fetches common categories, code 3 fetches special
        // categories, and any other code is ignored.
        super.afterServiceReady(manager, what, args);
        switch (what) {
            case 2: {
                IApiService service = manager.getService(IApiService.class);
                try {
                    // The result arrives in CommonCategoryCallback, which fills commonList and
                    // posts to handler.
                    service.getCommonCategory(new CommonCategoryCallback(this));
                }
                catch (RemoteException remoteException) {
                    this.showRetryView();
                }
                break;
            }
            case 3: {
                IApiService service = manager.getService(IApiService.class);
                try {
                    // The result arrives in SpecialCategoryCallback, which fills specialList and
                    // then requests code 2.
                    service.getSpecialCategory(new SpecialCategoryCallback(this));
                }
                catch (RemoteException remoteException) {
                    this.showRetryView();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Wires the three grids and the pull-to-refresh view, shows the tag row and then starts the
     * first load. reloadData runs last, so the stubs it inflates have already been found.
     */
    @Override
    public View initContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Log.e("gw", "CategoryFragment -> initContentView");
        RelativeLayout relativeLayout = (RelativeLayout)layoutInflater.inflate(R.layout.category_grids, viewGroup, false);
        GameAppGridView categoryGrid = (GameAppGridView)relativeLayout.findViewById(R.id.category_grid);
        categoryGrid.setAdapter(this.commonAdapter);
        categoryGrid.setOnItemClickListener(this);
        this.refreshLayout = (PullToRefreshScrollView)relativeLayout.findViewById(R.id.refresh_layout);
        this.refreshLayout.setOnRefreshListener(this);
        ((CustomScrollView)this.refreshLayout.getRefreshableView()).setVerticalScrollBarEnabled(false);
        // The stub from loading_stub feeds the loading view, and the one from empty_stub feeds the
        // retry view.
        this.emptyStub = (ViewStub)relativeLayout.findViewById(R.id.loading_stub);
        this.errorStub = (ViewStub)relativeLayout.findViewById(R.id.empty_stub);
        this.specialGrid = (GameAppGridView)relativeLayout.findViewById(R.id.special_grid);
        this.specialGrid.setAdapter(this.specialAdapter);
        this.specialGrid.setOnItemClickListener(new SpecialItemClickListener(this));
        this.gridContainer = (RelativeLayout)relativeLayout.findViewById(R.id.grid_container);
        this.commonGrid = (GameAppGridView)relativeLayout.findViewById(R.id.common_grid);
        this.commonGrid.setAdapter(this.tagAdapter);
        // The tag grid gets its adapter before refreshTagSection notifies that adapter.
        this.refreshTagSection();
        this.commonGrid.setOnItemClickListener(new TagItemClickListener(this));
        this.reloadData();
        return relativeLayout;
    }

    @Override
    public void onClick(View view) {
        // Only retry_button reaches reloadData, by falling through the switch; every other id
        // returns in the default branch.
        switch (view.getId()) {
            default: {
                return;
            }
            case R.id.retry_button: 
        }
        this.reloadData();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Adapters are created here, before initContentView attaches them to the grids.
        this.specialAdapter = new CategorySpecialAdapter(this.getActivity(), this.specialList, this.enterIcons, categoryIcons);
        this.commonAdapter = new CategoryCommonAdapter(this.getActivity(), this.commonList);
        this.tagAdapter = new CategoryItemAdapter(this.getActivity(), this.tagList);
        // Created before any request starts in initContentView, so callbacks always have a handler
        // to post to.
        this.handler = new FragmentMessageHandler(this);
    }

    @Override
    public void onDestroy() {
        // Clearing the weak reference makes FragmentMessageHandler drop any message still queued
        // after destruction.
        if (this.handler.fragmentRef != null) {
            this.handler.fragmentRef.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the customize entry, and position p opens commonList[p - 1], so positions
        // up to the list size are valid. For example, with 5 categories position 5 opens index 4.
        // Nothing happens while the list is empty.
        if (this.commonList.size() != 0 && this.commonList.size() >= position) {
            if (position != 0) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                CategoryCommonInfo info = this.commonList.get(position - 1);
                intent.putExtra("category_title", info.getName());
                intent.putExtra("category_type", 1);
                intent.putExtra("category_cateid", info.getId());
                intent.setClass(this.getActivity(), CategoryDetailActivity.class);
                this.startActivity(intent);
                com.lenovo.lps.reaper.sdk.params.ParamMap eventParams = new com.lenovo.lps.reaper.sdk.params.ParamMap();
                eventParams.put(1, "catId", this.commonList.get(position - 1).getId());
                AnalyticsTracker.getInstance().trackEvent("Class", "CommonClassEnter", this.commonList.get(position - 1).getName(), -1, eventParams);
            } else {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setClass(this.getActivity(), CategoryCustomizeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ArrayList<String> names = new ArrayList<String>();
                ArrayList<String> codes = new ArrayList<String>();
                for (int index = 0; index < this.commonList.size(); ++index) {
                    // The OTHER-3 category is left out of the customize lists. Entries with a null
                    // id are kept.
                    if (this.commonList.get(index).getId() != null && this.commonList.get(index).getId().equals("OTHER-3")) continue;
                    names.add(this.commonList.get(index).getName());
                    codes.add(this.commonList.get(index).getId());
                }
                intent.putExtra("categoriesNames", names);
                intent.putExtra("categoriesCodes", codes);
                // The current number of booked tags is sent as count.
                intent.putExtra("count", this.tagCount);
                this.startActivity(intent);
                AnalyticsTracker.getInstance().trackEvent("Class", "MyClassEnter", "\u5b9a\u5236\u5206\u7c7b", (int)AppUtil.getCurrentMills());
            }
        }
    }

    @Override
    public void onPause() {
        // Pause tracking is reported before the base pause. The tag container stops being an
        // ignored view while the fragment is paused.
        this.trackerPauseFragment(CategoryFragment.class.getSimpleName());
        super.onPause();
        this.unregisterIgnoredView();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        // The pull gesture is closed at once and nothing is fetched again. A pull from the start
        // also sets initialLoad to false.
        PullToRefreshBase.Mode currentMode = pullToRefreshBase.getCurrentMode();
        this.refreshLayout.onRefreshComplete();
        if (currentMode.compareTo(PullToRefreshBase.Mode.PULL_FROM_START) == 0) {
            this.initialLoad = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("gw", "onResume");
        // Tags are re-read on every resume, so bookings changed while the fragment was away show
        // up.
        this.refreshTagSection();
        this.registerIgnoredView();
        this.trackerResumeFragment(CategoryFragment.class.getSimpleName());
    }

    @Override
    public void trackEvent(Context context, String source) {
        // mTracker is created lazily on first use. Slot 5 carries the entry source for the
        // ClassEnter event.
        if (this.mTracker == null) {
            this.mTracker = AnalyticsTracker.getInstance();
        }
        this.mTracker.setParameter(5, "source", source);
        this.mTracker.trackEvent("Class", "ClassEnter", null, (int)AppUtil.getCurrentMills());
    }
}
