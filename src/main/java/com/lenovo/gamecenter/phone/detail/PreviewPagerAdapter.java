/*
 * Backs a ViewPager with screenshot pages whose ImageViews the caller creates beforehand. getCount
 * follows the view list. instantiateItem attaches a position's view to the container and starts
 * its image load, and destroyItem detaches it again. Each page's object is the ImageView itself,
 * which is what isViewFromObject compares.
 */
package com.lenovo.gamecenter.phone.detail;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;

import java.util.List;

/**
 * One page per screenshot: the page at position i shows images[i] in views.get(i). The image is
 * loaded when its page is instantiated.
 */
public class PreviewPagerAdapter extends PagerAdapter {

	private final Context context;
	private final List<ImageView> views;
	private final String[] images;

	public PreviewPagerAdapter(Context context, List<ImageView> views, String[] images) {
		this.context = context;
		this.views = views;
		this.images = images;
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = views.get(position);
		container.addView(view);
		// With fewer addresses than views, the extra pages load nothing. For example, 4 views and
		// 3 addresses leave page 3 blank.
		if (images != null && position < images.length) {
			ImageLoader.getInstance().displayImage(images[position], view);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
