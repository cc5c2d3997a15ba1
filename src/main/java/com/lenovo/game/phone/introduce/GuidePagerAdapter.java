/*
 * Builds the introduction pages for a ViewPager from a list of PageItem entries, inflating one
 * view per page with that page's image and background. Only a page whose showOverlay is 1 shows
 * its image and selection controls. The two toggles there start selected, and their listeners
 * enable or disable the image; a tap on the image goes to PageNextListener.
 */
package com.lenovo.game.phone.introduce;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

class GuidePagerAdapter extends PagerAdapter {
	private String tag = "ImageAdapter";
    private Context context;
	ViewPager viewPager;
	private boolean flag = false;
	
	List<PageItem> pages;
	final IntroduceActivtiy activity;

	public GuidePagerAdapter(IntroduceActivtiy argActivity, Context cxt, List data, ViewPager pager) {
		super();
		this.activity = argActivity;
		pages = data;
		viewPager = pager;
        context = cxt;
	}
	
	private View createPageView(int showOverlay, int imageRes, int backgroundRes) {
        View view = View.inflate(context, R.layout.fragment_guide, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.ImageView01);
		imageView.setImageResource(imageRes);
		view.setBackgroundResource(backgroundRes);
		
        // the selection controls are only shown on the overlay page
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.select_layout);
		if (showOverlay == 1) {
			imageView.setVisibility(android.view.View.VISIBLE);
			layout.setVisibility(android.view.View.VISIBLE);
		} else {
			imageView.setVisibility(android.view.View.GONE);
			layout.setVisibility(android.view.View.GONE);
		}
        
		ImageView selectButton = (ImageView) layout
				.findViewById(R.id.selectall_button);
		ImageView selectGame = (ImageView) layout
				.findViewById(R.id.select_game_button);
        // Both toggles start selected, the state in which the toggle listeners treat the image as
        // enabled.
        selectButton.setSelected(true);
        selectGame.setSelected(true);
        selectGame.setOnClickListener(new SelectionToggleListener(this, selectGame, imageView, selectButton));
        selectButton.setOnClickListener(new SelectionToggleAllListener(this, selectButton, imageView, selectGame));
        imageView.setOnClickListener(new PageNextListener(this, showOverlay));
		return view;
	}
	
	public void setFlag(boolean flag) {
		this.flag = flag;
	}

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        // A null page list reports a single page.
        return pages != null ? pages.size() : 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PageItem page = pages.get(position);

        View pageView = createPageView(page.showOverlay, page.imageRes, page.backgroundRes);

        ((ViewPager) container).addView(pageView, 0);
        return pageView;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == (View) arg1;
    }

}
