/*
 * Supplies banner images to a Gallery as an endless sequence: getCount reports a huge count, and
 * each position is wrapped modulo the banner list size. Each item is an ImageView whose height
 * comes from the screen density and width. The shared image loader fills it in the background,
 * with BannerProcessor as its pre-processor. Touches on any banner view go through
 * BannerTouchListener to the callback set with setTouchListener.
 */
package com.lenovo.gamecenter.phone.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.imageloader.core.DisplayImageOptions;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.imageloader.core.assist.ImageScaleType;
import com.lenovo.gamecenter.platform.imageloader.core.process.BitmapProcessor;
import com.lenovo.gamecenter.platform.model.Banner;

import java.util.ArrayList;

public class BannerAdapter extends BaseAdapter {
	String tag = "GBannerAdapter";
	private Context context;
	private ArrayList<Banner> banners = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Placeholder until the constructor replaces it with the result of computeImageHeight.
	 */
	private int imageHeight = 206;
	BannerTouchCallback touchListener;

	/**
	 * Declared before displayOptions because field initializers run in order and the builder below
	 * reads this field.
	 */
	private final BitmapProcessor processor = new BannerProcessor(this);
	/**
	 * Shows def_banner while loading or when the icon URI is empty, caches in memory and on disc,
	 * decodes as RGB_565 (two bytes per pixel) and applies no scaling.
	 */
	private final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.def_banner)
			.showImageForEmptyUri(R.drawable.def_banner).cacheInMemory(true)
			.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.NONE).preProcessor(processor).build();

	public BannerAdapter(Context context, ArrayList<Banner> beans) {
		this.context = context;
		this.banners = beans;
		imageHeight = computeImageHeight();
	}

	public int getBannerCount() {
		return (banners == null || banners.isEmpty()) ? 0 : banners.size();
	}

	public Banner getBanner(int index) {
		return (banners == null || banners.isEmpty()) ? null : banners
				.get(index);
	}

	public void setTouchListener(BannerTouchCallback touchListener) {
		this.touchListener = touchListener;
	}

	public void setBanners(ArrayList<Banner> bannersTmp) {
		this.banners = bannersTmp;
	}

	/**
	 * Picks a base height for each density bucket and scales it up linearly when the short screen
	 * side is wider than that bucket's reference width. For example, density 1.5 and width 540
	 * give 540*206/480 = 231 after integer division, while density 2 and width 720 keep 308.
	 * Density above 4, or density 3 to 4 with width up to 1440, keeps 616.
	 */
	public int computeImageHeight() {
		DisplayMetrics metrics = GameWorld.getApplication()
				.getApplicationContext().getResources().getDisplayMetrics();
		// Using the shorter side keeps the height the same in portrait and landscape.
		int width = Math.min(metrics.widthPixels, metrics.heightPixels);
		float density = metrics.density;
		Log.d(tag, "getImageHeigh : width : " + width + " ; density : "
				+ density);
		int imgHeight = 616;
		if (density <= 1.5) {
			if (width > 480) {
				imgHeight = width * 206 / 480;
			} else {
				imgHeight = 206;
			}
		} else if (density > 1.5 && density <= 2) {
			if (width > 720) {
				imgHeight = width * 308 / 720;
			} else {
				imgHeight = 308;
			}
		} else if (density > 2 && density <= 3) {
			if (width > 1080) {
				imgHeight = width * 462 / 1080;
			} else {
				imgHeight = 462;
			}
		} else if (density > 3 && density <= 4) {
			if (width > 1440) {
				imgHeight = width * 616 / 1440;
			}
		}

		return imgHeight;
	}

	// Effectively endless so the gallery can keep cycling through the banners.
	@Override
	public int getCount() {
		// Because positions are wrapped with modulo, the gallery can scroll on indefinitely; a
		// null or empty list reports zero.
		return banners == null ? 0 : banners.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// For example, three banners and position 7 give banner 1; with no banners, getBanner
		// returns null.
		return getBanner(getBannerCount() == 0 ? position : position % getBannerCount());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BannerViewHolder viewHolder;
		// A new view gets its holder, touch listener and layout params once; a recycled view
		// reaches them again through its tag.
		if (convertView == null) {
			viewHolder = new BannerViewHolder(this);
			convertView = new ImageView(context);
			viewHolder.imageView = (ImageView) convertView;
			viewHolder.imageView.setOnTouchListener(new BannerTouchListener(
					this));
			// Full width and the computed height.
			viewHolder.imageView.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BannerViewHolder) convertView.getTag();
		}

		ImageView imageView = viewHolder.imageView;
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Same modulo wrap as getItem, but reads the list directly.
		final Banner data = banners.get(position % banners.size());
		imageLoader.displayImage(data.getIcon(), imageView, displayOptions);

		return convertView;
	}
}
