/*
 * Builds the banner frame in code and hands back its two children by position: the gallery at
 * index 0 and the marker row at index 1. Both getters depend on that order.
 */
package com.lenovo.gamecenter.phone.home.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.custom.BannerGallery;
import com.lenovo.gamecenter.platform.GameWorld;

/**
 * The banner block of the home tab: a full-width gallery (id h_banner_widget, which the home
 * fragment's item listeners look for) with the row of page markers laid over its bottom.
 */
public class HomeGallery {

	public View getContentView() {
		Context context = GameWorld.getApplication().getApplicationContext();
		FrameLayout frame = new FrameLayout(context);
		BannerGallery gallery = new BannerGallery(context);
		gallery.setId(R.id.h_banner_widget);
		// With no spacing and full opacity for unselected items, the banners sit edge to edge and
		// look the same whether or not they are selected.
		gallery.setSpacing(0);
		gallery.setUnselectedAlpha(1.0f);
		frame.addView(gallery, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout marks = new LinearLayout(context);
		marks.setOrientation(LinearLayout.HORIZONTAL);
		marks.setGravity(Gravity.CENTER);
		// Six units are scaled by the density, so at density 2.0 the markers get 12 px of padding
		// above and below.
		int padding = (int) (6 * GameWorld.getApplication().getDensity());
		marks.setPadding(0, padding, 0, padding);
		// It is added after the gallery, so the FrameLayout draws the markers on top of it.
		frame.addView(marks, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		return frame;
	}

	public BannerGallery getBannerGallery(View contentView) {
		return (BannerGallery) ((ViewGroup) contentView).getChildAt(0);
	}

	public LinearLayout getMarkLinearLayout(View contentView) {
		return (LinearLayout) ((ViewGroup) contentView).getChildAt(1);
	}
}
