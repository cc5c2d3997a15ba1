/*
 * Singleton home-page banner carousel made of a BannerGallery fed by a BannerAdapter, a row of
 * page-marker dots and a 15-second auto-advance loop. createView binds the adapter, builds one
 * marker per banner and starts auto-play. The widget is itself the Runnable that the gallery
 * reposts, and each run sends message 101 to BannerHandler, which moves the gallery on. onShow,
 * onHide and onScroll start or cancel that loop and keep autoPlaying in step with it. When a
 * banner is chosen, openNewBanner tries the newer type and detail fields first, and openBanner
 * uses the legacy ones only if nothing opened.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.album.ui.AlbumDetailActivity;
import com.lenovo.gamecenter.phone.category.ui.CategoryDetailActivity;
import com.lenovo.gamecenter.phone.custom.BannerGallery;
import com.lenovo.gamecenter.phone.detail.ui.GameDetailActivity;
import com.lenovo.gamecenter.phone.home.BannerAdapter;
import com.lenovo.gamecenter.phone.home.BannerTouchCallback;
import com.lenovo.gamecenter.phone.home.view.HomeGallery;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.model.Banner;
import com.lenovo.gamecenter.platform.utils.LauncherActivityUtil;
import com.lenovo.gamecenter.platform.utils.LauncherActivityUtil.CommWebParam;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.util.ArrayList;

public class BannerWidget extends HomeBaseWidget<ArrayList<Banner>> implements BannerTouchCallback, Runnable {
	/**
	 * Guards lazy creation of the single instance in getInstance.
	 */
	private static Object lock = new Object();
	private static BannerWidget instance;
	private String TAG = "HomeBannerWidget";
	/**
	 * Package-visible so BannerHandler can move it. It is null until createView, and each method
	 * that reads it checks for null first.
	 */
	BannerGallery gallery;
	/**
	 * Holds one ImageView per banner, with ids 0 to n-1; onItemClick looks the dots up by banner
	 * position.
	 */
	private LinearLayout markLayout;
	/**
	 * A BannerHandler created in the constructor; run sends its step messages here.
	 */
	private android.os.Handler handler;
	/**
	 * Tracks whether auto-advance is on, so onScroll posts or cancels only when the state actually
	 * changes.
	 */
	private boolean autoPlaying = true;

	/**
	 * Rebuilds the dots in the given layout from the adapter's banner count, clearing any old
	 * children first. The first dot uses page_now and the rest use page, so 3 banners give ids 0,
	 * 1 and 2 with only id 0 highlighted. It returns null when there is no gallery, no banner or
	 * no layout, and in those cases the old dots are left in place. The adapter is cast without a
	 * null check, so bindGallery must have run first.
	 */
	private LinearLayout buildMarkers(LinearLayout paramLinearLayout) {
		LinearLayout localLinearLayout = null;
		int i = 0;
		if (gallery != null) {
			BannerAdapter localBannerAdapter = (BannerAdapter) gallery.getAdapter();
			i = localBannerAdapter.getBannerCount();
			if (i > 0) {
				localLinearLayout = paramLinearLayout;
				if (localLinearLayout != null) {
					if (localLinearLayout.getChildCount() != 0)
						localLinearLayout.removeAllViews();
					// All the dots share one LayoutParams object, which gives each a 10 px margin
					// on both sides.
					LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					localLayoutParams.gravity = Gravity.CENTER;
					localLayoutParams.leftMargin = 10;
					localLayoutParams.rightMargin = 10;
					Context localContext = GameWorld.getApplication().getApplicationContext();
					ImageView localImageView = new ImageView(localContext);
					localImageView.setId(0);
					localImageView.setBackgroundResource(R.drawable.page_now);
					localImageView.setClickable(false);
					localLinearLayout.addView(localImageView, localLayoutParams);
					for (int j = 1; j < i; j++) {
						localImageView = new ImageView(localContext);
						localImageView.setId(j);
						localImageView.setBackgroundResource(R.drawable.page);
						localImageView.setClickable(false);
						localLinearLayout.addView(localImageView, localLayoutParams);
					}
				} else {
					localLinearLayout = null;
				}
			} else {
				localLinearLayout = null;
			}
		}
		return localLinearLayout;
	}

	/**
	 * Installs a new BannerAdapter with this widget as its touch callback and returns the same
	 * gallery, so createView can assign it in one step.
	 */
	private BannerGallery bindGallery(BannerGallery paramBannerGallery, ArrayList<Banner> paramArrayList) {
		Context localContext = GameWorld.getApplication().getApplicationContext();
		BannerAdapter localBannerAdapter = new BannerAdapter(localContext, paramArrayList);
		localBannerAdapter.setTouchListener(this);
		paramBannerGallery.setAdapter(localBannerAdapter);
		return paramBannerGallery;
	}

	/**
	 * Opens the screen for the banner's legacy type and detail. Type 0 goes to game detail through
	 * openGameDetail, 1 to an album, 2 to a category, 3 and 6 to the game detail activity (6 also
	 * passes game type 3), and 4 to a URL. Any other type does nothing. onItemSelected calls this
	 * only when openNewBanner reports that nothing opened.
	 */
	private void openBanner(Banner paramBanner, int paramInt) {
		Context localContext = GameWorld.getApplication().getApplicationContext();
		Intent localIntent;
		switch (paramBanner.getType()) {
		case 0:// Game detail
			openGameDetail(paramInt, paramBanner.getDetail(), -1, paramBanner.getDisplayName(), null, null, "FirstPage_Banner");
			break;

		case 1:// album detail
			localIntent = new Intent("android.intent.action.VIEW");
			localIntent.addCategory("android.intent.category.DEFAULT");
			localIntent.setClass(localContext, AlbumDetailActivity.class);
			localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			localIntent.putExtra("key_uuid", paramBanner.getDetail());
			localIntent.putExtra("key_album_name", paramBanner.getDisplayName());
			localIntent.putExtra("key_albums_type", 2);
			localContext.startActivity(localIntent);
			break;

		case 2:
			localIntent = new Intent("android.intent.action.VIEW");
			localIntent.addCategory("android.intent.category.DEFAULT");
			localIntent.setClass(localContext, CategoryDetailActivity.class);
			localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			localIntent.putExtra("category_cateid", paramBanner.getDetail());
			localIntent.putExtra("category_title", paramBanner.getDisplayName());
			localIntent.putExtra("category_type", 1);
			localContext.startActivity(localIntent);
			break;

		case 3:
			localIntent = new Intent("android.intent.action.VIEW");
			localIntent.addCategory("android.intent.category.DEFAULT");
			localIntent.setClass(localContext, GameDetailActivity.class);
			localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			localIntent.putExtra("key_view_source1", "FirstPage_Banner");
			localIntent.putExtra("key_index", paramInt);
			localIntent.putExtra("key_package_name", paramBanner.getDetail());
			localIntent.putExtra("key_game_name", paramBanner.getDisplayName());
			localIntent.putExtra("key_detail_current_page", 5);
			localContext.startActivity(localIntent);
			break;

		case 4:
			Log.d(this.TAG, "Constants.App.GW_TYPE_URL >> banner.getDetail() : " + paramBanner.getDetail());
			// Recommend URLs go to the fun activity; any other URL opens the common web view
			// titled with the banner's display name.
			if (paramBanner.getDetail().indexOf("/gw/recommends/recommends/") >= 0) {
				LauncherActivityUtil.startHomeFunActivity("FirstPage_Banner", paramBanner.getDetail(), false);
			} else {
				CommWebParam localCommWebParam = new CommWebParam();
				localCommWebParam.url = paramBanner.getDetail();
				localCommWebParam.title = paramBanner.getDisplayName();
				LauncherActivityUtil.startCommonWebViewActivity(localCommWebParam);
			}
			break;

		case 6:
			localIntent = new Intent("android.intent.action.VIEW");
			localIntent.addCategory("android.intent.category.DEFAULT");
			localIntent.setClass(localContext, GameDetailActivity.class);
			localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			localIntent.putExtra("key_view_source1", "FirstPage_Banner");
			localIntent.putExtra("key_index", paramInt);
			localIntent.putExtra("key_package_name", paramBanner.getDetail());
			localIntent.putExtra("key_game_name", paramBanner.getDisplayName());
			localIntent.putExtra("key_game_type", 3);
			localIntent.putExtra("key_detail_current_page", 5);
			localContext.startActivity(localIntent);
			break;

		default:
			break;
		}
	}

	/**
	 * Uses the banner's newer type and detail fields with the same type-to-screen mapping as
	 * openBanner, and returns true only when it starts something. Types 0 to 3 count as opened
	 * whatever their detail. Types 4 and 6 need a non-empty new detail, and unknown types return
	 * false, so the caller then falls back to the legacy fields.
	 */
	private boolean openNewBanner(Banner paramBanner, int paramInt) {
		boolean isOpen = false;
		Context localContext = GameWorld.getApplication().getApplicationContext();
		Intent localIntent;
		switch (paramBanner.getNewType()) {
		case 0://Game detail
			openGameDetail(paramInt, paramBanner.getNewDetail(), -1, paramBanner.getDisplayName(), null, null, "FirstPage_Banner");
			isOpen = true;
			break;

		case 1://album detail
			localIntent = new Intent("android.intent.action.VIEW");
			localIntent.addCategory("android.intent.category.DEFAULT");
			localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			localIntent.setClass(localContext, AlbumDetailActivity.class);
			localIntent.putExtra("key_uuid", paramBanner.getNewDetail());
			localIntent.putExtra("key_album_name", paramBanner.getDisplayName());
			localIntent.putExtra("key_albums_type", 2);
			localContext.startActivity(localIntent);
			isOpen = true;
			break;

		case 2:
			localIntent = new Intent("android.intent.action.VIEW");
			localIntent.addCategory("android.intent.category.DEFAULT");
			localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			localIntent.setClass(localContext, CategoryDetailActivity.class);
			localIntent.putExtra("category_cateid", paramBanner.getNewDetail());
			localIntent.putExtra("category_title", paramBanner.getDisplayName());
			localIntent.putExtra("category_type", 1);
			localContext.startActivity(localIntent);
			isOpen = true;
			break;

		case 3:
			localIntent = new Intent("android.intent.action.VIEW");
			localIntent.addCategory("android.intent.category.DEFAULT");
			localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			localIntent.setClass(localContext, GameDetailActivity.class);
			localIntent.putExtra("key_view_source1", "FirstPage_Banner");
			localIntent.putExtra("key_index", paramInt);	
			localIntent.putExtra("key_package_name", paramBanner.getNewDetail());
			localIntent.putExtra("key_game_name", paramBanner.getDisplayName());
			localIntent.putExtra("key_detail_current_page", 5);
			localContext.startActivity(localIntent);
			isOpen = true;
			break;

		case 4://H5
			if (!TextUtils.isEmpty(paramBanner.getNewDetail())) {
				if (paramBanner.getNewDetail().indexOf("/gw/recommends/recommends/") >= 0) {
					LauncherActivityUtil.startHomeFunActivity("FirstPage_Banner", paramBanner.getNewDetail(), false);
				} else {
					CommWebParam localCommWebParam = new CommWebParam();
					localCommWebParam.url = paramBanner.getNewDetail();
					localCommWebParam.title = paramBanner.getDisplayName();
					LauncherActivityUtil.startCommonWebViewActivity(localCommWebParam);
				}
				isOpen =  true;
			}
			break;

		case 6:
			if (!TextUtils.isEmpty(paramBanner.getNewDetail())) {
				localIntent = new Intent("android.intent.action.VIEW");
				localIntent.addCategory("android.intent.category.DEFAULT");
				localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				localIntent.setClass(localContext, GameDetailActivity.class);
				localIntent.putExtra("key_view_source1", "FirstPage_Banner");
				localIntent.putExtra("key_index", paramInt);
				localIntent.putExtra("key_package_name", paramBanner.getNewDetail());
				localIntent.putExtra("key_game_name", paramBanner.getDisplayName());
				localIntent.putExtra("key_game_type", 3);
				localIntent.putExtra("key_detail_current_page", 5);
				localContext.startActivity(localIntent);
				isOpen = true;
			}
			break;

		default:
			break;
		}
		return isOpen;
	}

	/**
	 * Lazily creates the single instance under lock, so every caller shares one gallery, handler
	 * and auto-play state.
	 */
	public static BannerWidget getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new BannerWidget();
			}
			return instance;
		}
	}

	private BannerWidget() {
		initHandler();
	}

	/**
	 * Schedules the first auto-advance 15 seconds out, but only when there is a gallery and at
	 * least one banner; run then reschedules itself.
	 */
	private void startAutoPlay(ArrayList<Banner> paramArrayList) {
		if ((paramArrayList != null) && (paramArrayList.size() > 0) && gallery != null) {
			autoPlaying = true;
			gallery.postDelayed(this, 15000);
		}
	}

	private void initHandler() {
		handler = new BannerHandler(this);
	}

	public View createView(ArrayList<Banner> paramArrayList) {
		HomeGallery localHomeGallery = new HomeGallery();
		View localView = localHomeGallery.getContentView();
		// bindGallery must run before buildMarkers, which reads the banner count from the
		// gallery's adapter.
		gallery = bindGallery(localHomeGallery.getBannerGallery(localView), paramArrayList);
		markLayout = buildMarkers(localHomeGallery.getMarkLinearLayout(localView));

		startAutoPlay(paramArrayList);
		return localView;
	}

	@Override
	public void onTouch() {
		// Reports the touch to the tab listener with true; ArticlesWidget passes false for the
		// same callback.
		Log.d(TAG, "onTouchMy >> adfasdfasdf");
		if (tabListener != null) {
			tabListener.onFirstTabChanged(true);
		}
	}

	/**
	 * Pauses auto-advance once the scroll offset passes the gallery's height and resumes it when
	 * the offset comes back within that height. For example, with a 300 px gallery an offset of
	 * 301 removes the pending run and 300 reposts it. autoPlaying makes each change happen once,
	 * so repeated scroll events do not stack up posts.
	 */
	public void onScroll(int paramInt) {
		if (gallery != null) {
			if ((paramInt > gallery.getHeight()) && (autoPlaying)) {
				gallery.removeCallbacks(this);
				autoPlaying = false;
			} else if ((paramInt <= gallery.getHeight()) && !autoPlaying) {
				gallery.postDelayed(this, 15000);
				autoPlaying = true;
			}
		}
	}

	/**
	 * These three setters forward to the gallery and are silently dropped if called before
	 * createView, so listeners must be attached after it.
	 */
	@Override
	public void setOnTouchListener(View.OnTouchListener paramOnTouchListener) {
		if (gallery != null) {
			gallery.setOnTouchListener(paramOnTouchListener);
		}
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener paramOnItemClickListener) {
		if (gallery != null) {
			gallery.setOnItemClickListener(paramOnItemClickListener);
		}
	}

	@Override
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener paramOnItemSelectedListener) {
		if (gallery != null) {
			gallery.setOnItemSelectedListener(paramOnItemSelectedListener);
		}
	}

	/**
	 * Wraps the adapter position by the banner count, so position 7 with 3 banners opens banner 1.
	 * It records a first-page banner click with that wrapped position, then opens the banner's
	 * screen, using the newer fields before the legacy ones.
	 */
	@Override
	public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		BannerAdapter localBannerAdapter = (BannerAdapter) paramAdapterView.getAdapter();
		if (localBannerAdapter != null) {
			paramInt %= localBannerAdapter.getBannerCount();
			Banner localBanner = localBannerAdapter.getBanner(paramInt);
			if (localBanner != null) {
				AnalyticsTracker localAnalyticsTracker = AnalyticsTracker.getInstance();
				localAnalyticsTracker.setParameter(1, "position", String.valueOf(paramInt));
				localAnalyticsTracker.trackEvent("FirstPage", "BannerClick", null, 1);
				if (!openNewBanner(localBanner, paramInt)) {
					openBanner(localBanner, paramInt);
				}
				
			}
		}
	}

	@Override
	public void reset() {
	}

	/**
	 * Highlights the dot at the wrapped position and resets every other dot to page; with no
	 * marker layout nothing changes. The adapter is cast and its banner count used as a divisor
	 * without checks, so it must be a BannerAdapter holding at least one banner.
	 */
	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		BannerAdapter localBannerAdapter = (BannerAdapter) paramAdapterView.getAdapter();
		paramInt %= localBannerAdapter.getBannerCount();
		ImageView localImageView2;
		if (markLayout != null) {
			ImageView localImageView1 = (ImageView) markLayout.getChildAt(paramInt);
			if (localImageView1 != null) {
				localImageView1.setBackgroundResource(R.drawable.page_now);
			}
			for (int i = 0; i < markLayout.getChildCount(); i++) {
				if (i != paramInt) {
					localImageView2 = (ImageView) markLayout.getChildAt(i);
					if (localImageView2 != null) {
						localImageView2.setBackgroundResource(R.drawable.page);
					}
				}
			}
		}
	}

	/**
	 * Jumps back to the first item, swaps in the new list and rebuilds the dots.
	 */
	public void updateBanners(ArrayList<Banner> paramArrayList) {
		if (gallery != null) {
			gallery.setSelection(0);
			BannerAdapter localBannerAdapter = (BannerAdapter) gallery.getAdapter();
			if (localBannerAdapter != null) {
				localBannerAdapter.setBanners(paramArrayList);
				localBannerAdapter.notifyDataSetChanged();
			}
			// When the new list leaves no banners, buildMarkers returns null without clearing, so
			// the old dots are removed here.
			if ((markLayout != null) && (buildMarkers(markLayout) == null)) {
				markLayout.removeAllViews();
			}
		}
	}

	/**
	 * Restarts auto-advance when there are banners, removing any pending run first so only one
	 * stays queued.
	 */
	@Override
	public void onShow() {
		if (gallery != null) {
			BannerAdapter localBannerAdapter = (BannerAdapter) gallery.getAdapter();
			if ((localBannerAdapter != null) && (localBannerAdapter.getBannerCount() > 0)) {
				autoPlaying = true;
				gallery.removeCallbacks(this);
				gallery.postDelayed(this, 15000);
			}
		}
		super.onShow();
	}

	/**
	 * Cancels the pending step so the carousel stops while hidden; onShow starts it again.
	 */
	@Override
	public void onHide() {
		if (gallery != null) {
			gallery.removeCallbacks(this);
			autoPlaying = false;
		}
		super.onHide();
	}

	// Moves the gallery on to the next banner and schedules the next step.
	@Override
	public void run() {
		try {
			if (gallery != null) {
				BannerAdapter adapter = (BannerAdapter) gallery.getAdapter();
				if (adapter != null) {
					int count = adapter.getBannerCount();
					if (count != 0) {
					  // The next index wraps past the end, so with 5 banners and item 4 selected,
					  // i is 5 and index is 0; the index travels in arg1 of message 101.
					  int i = gallery.getSelectedItemPosition() + 1;
					  int index = i % count;
							Log.d(this.TAG, "BanneryThread >> selectIndex : i = " + i);
							// sendMessage only queues message 101; BannerHandler moves the gallery
							// when it handles the message.
							if (handler != null) {
								Message localMessage = this.handler.obtainMessage(101, index, 0);
								handler.sendMessage(localMessage);
							}
							autoPlaying = true;
							// Reposting from inside run keeps the loop going every 15 seconds
							// until onHide or onScroll removes it. An empty adapter or a missing
							// gallery ends the loop, because nothing is reposted.
							gallery.postDelayed(this, 15000);
							Log.d(TAG, "BanneryThread >> selectIndex : end i = " + i);
					}
				}
			}
		} catch (Exception e) {
			// An exception thrown before the repost stops the loop; it is only printed.
			e.printStackTrace();
		}
	}
}
