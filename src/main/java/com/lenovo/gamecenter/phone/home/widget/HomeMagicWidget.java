/*
 * Builds and updates the single four-entry magic panel on the home page: a fixed layout of icons
 * and titles, a click listener for each section, and navigation chosen by selected position. The
 * fourth entry's title and icon are kept in shared static arrays, HomeTabTitles.titles and
 * iconResIds, and these are rewritten from the feature URL before a view is built or refreshed.
 * For that reason createView and refresh must update the arrays first. The URL is also kept in a
 * field that the position-3 branch and MagicArticleClickListener read later.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.utils.HomeTabTitles;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.LauncherActivityUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

public class HomeMagicWidget extends HomeBaseWidget<String> {

	/**
	 * Created lazily under lock by getInstance, so every caller shares one panel.
	 */
	private static HomeMagicWidget instance = null;
	private static Object lock = new Object();
	/**
	 * Only the array reference is final. updateIcons rewrites element 3, so the fourth icon
	 * depends on the last URL seen.
	 */
	private static final int[] iconResIds = { R.drawable.home_magic_icon_1, R.drawable.home_magic_icon_2,
			R.drawable.home_magic_icon_3, R.drawable.home_magic_icon_4b };
	private ImageView icon1View;
	private ImageView icon2View;
	private ImageView icon3View;
	private ImageView icon4View;
	private TextView title1View;
	private TextView title2View;
	private TextView title3View;
	private TextView title4View;
	public static String magicTag = "magic";
	String url;
	Handler handler = null;

	private HomeMagicWidget() {
		// new Handler() binds to the looper of the calling thread, so the first getInstance call
		// must come from a thread that has a looper, such as the main thread.
		handler = new Handler();
	}

	public static HomeMagicWidget getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new HomeMagicWidget();
			}
			return instance;
		}
	}

	/**
	 * Inflates the panel with no parent from the application context, wires each section's click
	 * listener to this widget and fills the four icons and titles from the static arrays. Those
	 * arrays must already be updated when this runs.
	 */
	private View buildView() {
		Context context = GameWorld.getApplication().getApplicationContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.home_magic_widget, null);

		LinearLayout category0Layout = (LinearLayout) view
				.findViewById(R.id.category0_layout);
		LinearLayout category1Layout = (LinearLayout) view
				.findViewById(R.id.category1_layout);
		LinearLayout bbsEnterLayout = (LinearLayout) view
				.findViewById(R.id.bbs_enter_layout);
		LinearLayout articleLayout = (LinearLayout) view
				.findViewById(R.id.article_layout);

		category0Layout
				.setOnClickListener(new HomeMagicCategory0Listener(this));
		category1Layout
				.setOnClickListener(new HomeMagicCategory1Listener(this));
		bbsEnterLayout.setOnClickListener(new BbsEnterClickListener(this));
		articleLayout.setOnClickListener(new MagicArticleClickListener(this));

		icon1View = ((ImageView) view.findViewById(R.id.icon1_view));
		icon2View = ((ImageView) view.findViewById(R.id.icon2_view));
		icon3View = ((ImageView) view.findViewById(R.id.icon3_view));
		icon4View = ((ImageView) view.findViewById(R.id.icon4_view));

		title1View = ((TextView) view.findViewById(R.id.title1_view));
		title2View = ((TextView) view.findViewById(R.id.title2_view));
		title3View = ((TextView) view
				.findViewById(R.id.title3_view));
		title4View = ((TextView) view.findViewById(R.id.title4_view));

		icon1View.setImageDrawable(context.getResources().getDrawable(
				iconResIds[0]));
		icon2View.setImageDrawable(context.getResources().getDrawable(
				iconResIds[1]));
		icon3View.setImageDrawable(context.getResources().getDrawable(
				iconResIds[2]));
		icon4View.setImageDrawable(context.getResources().getDrawable(
				iconResIds[3]));

		title1View.setText(HomeTabTitles.titles[0]);
		title2View.setText(HomeTabTitles.titles[1]);
		title3View.setText(HomeTabTitles.titles[2]);
		title4View.setText(HomeTabTitles.titles[3]);

		return view;
	}

	// The fourth entry switches its title and icon depending on whether a URL is available.
	private void updateIcons(String url) {
		// Example: a non-empty URL selects the events title with icon 4a. A null or empty URL
		// restores the articles title with icon 4b, which is also the starting value of
		// iconResIds[3].
		if (!TextUtils.isEmpty(url)) {
			// This writes into the shared HomeTabTitles array, so any other reader of titles[3]
			// also sees the change.
			HomeTabTitles.titles[3] = R.string.home_magic_events;
			iconResIds[3] = R.drawable.home_magic_icon_4a;
		} else {
			HomeTabTitles.titles[3] = R.string.home_magic_articles;
			iconResIds[3] = R.drawable.home_magic_icon_4b;
		}
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		Context context = GameWorld.getApplication().getApplicationContext();

		// Position 2 opens the game-manage screen on its magic-download page and records a
		// MagicEnter event. Position 3 opens the home-fun activity with the stored URL. Any other
		// position is used directly as an index into HomeTabTitles.titles.
		if (position == 2) {
			Intent intent = new Intent("com.lenovo.gamecenter.phone.action.GAMEMANAGEACTIVITY");
			intent.addCategory("android.intent.category.DEFAULT");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("EXTRA", "PAGE_MAGICDOWNLOAD");
			intent.setPackage(AppUtil.getOwnPkgname(context));
			context.startActivity(intent);
			AnalyticsTracker.getInstance().trackEvent("FirstPage", "MagicEnter", null,
					(int) AppUtil.getCurrentMills());
		} else if (position == 3) {
			LauncherActivityUtil.startHomeFunActivity("FirstPage_New", url,
					true);
		} else {
			Intent intent = new Intent("com.lenovo.gamecenter.action.HOMEFUN");
			intent.setPackage(context.getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Example: position 1 sends the name stored at titles[1] and pos 1, as
			// HomeMagicCategory1Listener does.
			intent.putExtra("key_category_name",
					context.getString(HomeTabTitles.titles[position]));
			intent.putExtra("pos", position);
			context.startActivity(intent);
		}
	}

	public View createView(String data) {
		// The data argument is ignored here: the URL comes from UiUtils.getFeatureUrl() and is
		// applied to the arrays before buildView reads them.
		this.url = UiUtils.getFeatureUrl();
		updateIcons(this.url);
		return buildView();
	}

	@Override
	public void reset() {
	}

	/**
	 * Unlike createView, this uses the passed data as the URL and then reapplies all four icons
	 * and titles to the existing views.
	 */
	public void refresh(String data) {
		this.url = data;
		updateIcons(data);
		Context context = GameWorld.getApplication().getApplicationContext();

		// Before createView has run the views are null, so only the URL and the shared arrays
		// change.
		if (this.icon1View != null) {
			this.icon1View.setImageDrawable(context.getResources().getDrawable(
					iconResIds[0]));
			this.icon2View.setImageDrawable(context.getResources().getDrawable(
					iconResIds[1]));
			this.icon3View.setImageDrawable(context.getResources().getDrawable(
					iconResIds[2]));
			this.icon4View.setImageDrawable(context.getResources().getDrawable(
					iconResIds[3]));

			this.title1View.setText(HomeTabTitles.titles[0]);
			this.title2View.setText(HomeTabTitles.titles[1]);
			this.title3View.setText(HomeTabTitles.titles[2]);
			this.title4View.setText(HomeTabTitles.titles[3]);
		}
	}
}
