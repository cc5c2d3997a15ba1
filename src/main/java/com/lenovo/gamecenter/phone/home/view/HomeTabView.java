/*
 * Builds the category block in code as a vertical LinearLayout of four children: the title row,
 * the tab strip, the pager and the enter text. Each getter finds its view again by index, so the
 * index constants must follow the order of the addView calls in getContentView.
 */
package com.lenovo.gamecenter.phone.home.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.widgets.GameWorldViewPager;
import com.lenovo.gamecenter.platform.widgets.PagerSlidingTabStrip;

/**
 * The tabbed block of the home tab (categories): a title row with a "more" link, a tab strip
 * over a pager, and an "enter" link below the pager.
 */
public class HomeTabView {

	/**
	 * These are child positions in the outer layout. If the add order in getContentView changes
	 * but these do not, every getter's cast breaks.
	 */
	private static final int TITLE_ROW = 0;
	private static final int TAB_STRIP = 1;
	private static final int PAGER = 2;
	private static final int ENTER = 3;

	public View getContentView() {
		Context context = GameWorld.getApplication().getApplicationContext();
		// This factor scales each fixed size below.
		float density = GameWorld.getApplication().getDensity();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout titleRow = new LinearLayout(context);
		titleRow.setOrientation(LinearLayout.HORIZONTAL);
		titleRow.setGravity(Gravity.CENTER_VERTICAL);
		TextView title = new TextView(context);
		// Zero width with weight 1 lets the title take all the room that the "more" text leaves on
		// the row.
		titleRow.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		TextView more = new TextView(context);
		more.setText("...");
		titleRow.addView(more, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.addView(titleRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// Fixed heights are scaled by density: at 3.0 the strip is 120 px, the pager 900 px and
		// the enter text 120 px.
		layout.addView(new PagerSlidingTabStrip(context), new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));
		// a FragmentPagerAdapter names its pages by the pager's id
		GameWorldViewPager pager = new GameWorldViewPager(context);
		pager.setId(R.id.home_category_pager);
		layout.addView(pager, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) (300 * density)));

		TextView enter = new TextView(context);
		enter.setGravity(Gravity.CENTER);
		layout.addView(enter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (40 * density)));
		return layout;
	}

	public PagerSlidingTabStrip getTabStrip(View contentView) {
		return (PagerSlidingTabStrip) ((ViewGroup) contentView).getChildAt(TAB_STRIP);
	}

	public GameWorldViewPager getGameWorldViewPager(View contentView) {
		return (GameWorldViewPager) ((ViewGroup) contentView).getChildAt(PAGER);
	}

	public TextView getEnterTv(View contentView) {
		return (TextView) ((ViewGroup) contentView).getChildAt(ENTER);
	}

	public TextView getMoreView(View contentView) {
		// The "more" text is the title row's second child (index 1), and getTitleView reads the
		// first (index 0).
		return (TextView) ((ViewGroup) ((ViewGroup) contentView).getChildAt(TITLE_ROW)).getChildAt(1);
	}

	public TextView getTitleView(View contentView) {
		return (TextView) ((ViewGroup) ((ViewGroup) contentView).getChildAt(TITLE_ROW)).getChildAt(0);
	}
}
