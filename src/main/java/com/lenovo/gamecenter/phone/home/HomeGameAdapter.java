package com.lenovo.gamecenter.phone.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lenovo.gamecenter.platform.model.Game;

import java.util.ArrayList;

/**
 * The game list of a home widget: GameListAdapter's rows, with the icon and the divider as the
 * widget asks, and a fade-in of each row the first time it shows when animated. A touch on a row
 * is passed to the widget's callback (onMoreClick), as NewsAdapter does.
 */
public class HomeGameAdapter extends GameListAdapter {

	private boolean showIcon = true;
	private boolean animated;
	private ListView listView;
	private HomeGameWidgetCallback callback;

	public HomeGameAdapter(Context context, ArrayList<Game> games, ListView listView) {
		super(context, games, listView);
		this.listView = listView;
	}

	public void setShowIcon(boolean showIcon) {
		this.showIcon = showIcon;
	}

	public void setDownloadNumKey(String event) {
		setDownloadEvent(event);
	}

	public void setTrackerSource(String source) {
		setSource(source);
	}

	public void setShowDivider(boolean showDivider) {
		if (listView != null && !showDivider) {
			listView.setDividerHeight(0);
		}
	}

	public void setCallback(HomeGameWidgetCallback callback) {
		this.callback = callback;
	}

	public void setAnimated(boolean animated) {
		this.animated = animated;
	}

	public void clearSelection() {
		if (listView != null) {
			listView.clearChoices();
		}
	}

	/** Brings the rows of the package up to date. */
	public void filterByKeyword(AdapterView<?> listView, String packageName, int offset) {
		refreshItem(listView, packageName, offset);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		boolean fresh = convertView == null;
		View view = super.getView(position, convertView, parent);
		((GameItemHolder) view.getTag()).iconView.setVisibility(showIcon ? View.VISIBLE : View.GONE);
		if (fresh) {
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, android.view.MotionEvent event) {
					if (callback != null) {
						callback.onMoreClick();
					}
					return false;
				}
			});
		}
		if (animated && fresh) {
			android.view.animation.AlphaAnimation fade = new android.view.animation.AlphaAnimation(0f, 1f);
			fade.setDuration(300L);
			view.startAnimation(fade);
		}
		return view;
	}
}
