/*
 * Base for home page modules. It holds the shared listeners, the margin flags and the context.
 * addBackground wraps a module's content in a header layout with a title, an optional subtitle and
 * an optional more button, and records the title view and a pixel margin that subclasses read
 * later. openGameDetail starts this app's game detail screen through a custom action. The setter
 * and lifecycle hooks at the end do nothing here; subclasses override the ones they need.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.model.BriefGame;

import java.util.ArrayList;

public abstract class HomeBaseWidget<T> {
	private String tag = "HomeBaseWidget";
	protected boolean enabled;
	protected boolean visible;
	/**
	 * App related listener.
	 **/
	protected ActionListener actionListener;
	/**
	 * To change the height of the module listener.
	 **/
	public HeightListener heightListener;
	/**
	 * To handle tab changed listener.
	 **/
	protected TabListener tabListener;
	/**
	 * Title view.
	 **/
	protected TextView titleView;
	/**
	 * Subtitle view.
	 **/
	protected TextView subTitleView;
	/**
	 * Whether the content has left, right and bottom margins.
	 **/
	protected boolean hasLeftMargin, hasRightMargin, hasBottomMargin;
	/**
	 * Margin pixels.
	 **/
	protected int marginPx = -1;
	/**
	 * Context.
	 **/
	public Context context;
	/**
	 * Indicates whether to show sub-title in the module.
	 **/
	protected boolean showSubTitle;
	/**
	 * Indicates whether to show game type.
	 **/
	protected boolean showGameType;

	/**
	 * 创建首页各类栏目视图背景
	 * 
	 * @param content
	 *            显示内容
	 * @param headerLayoutResId
	 *            header layout id
	 * @param title
	 *            栏目名称
	 * @param subTitle
	 *            栏目右上角提示信息
	 * @param listener
	 *            栏目右上角按钮点击事件
	 * @param hasTopMargin
	 *            本模块距离屏幕顶端是否有margin
	 * @return 返回控件对象
	 */
	protected View addBackground(View content, int headerLayoutResId, String title, String subTitle,
			View.OnClickListener listener, boolean hasTopMargin) {
		Context context = GameWorld.getApplication().getApplicationContext();
		// -1 selects the default header layout, and addBackgroundWithTitle always passes it.
		int resId = (headerLayoutResId == -1) ? R.layout.result_item_guess_header : headerLayoutResId;
		LayoutInflater inflater = LayoutInflater.from(context);
		// The header is inflated with no parent, so its root gets no layout params here; the
		// caller is the one that attaches it.
		View view = inflater.inflate(resId, null);
		Rect rect = new Rect();
		view.getGlobalVisibleRect(rect);
		// titleView and subTitleView are overwritten on each call, so they refer to the last
		// header built. HotToysWidget reads titleView's measured height when it computes its
		// scroll target.
		titleView = (TextView) view.findViewById(R.id.guess_header_title);
		titleView.setText(title);
		subTitleView = (TextView) view.findViewById(R.id.sub_title);
		// The subtitle view is optional in the layout. When it exists, its visibility follows
		// showSubTitle and not the subTitle argument, which is applied to the more view instead.
		if (subTitleView != null) {
			if (showSubTitle) {
				subTitleView.setVisibility(View.VISIBLE);
			} else {
				subTitleView.setVisibility(View.GONE);
			}
		}
		Log.d(tag, "addBackground >> : titleView.getHeight() : " + titleView.getHeight());
		Log.d(tag, "addBackground >> : titleView.getMeasuredHeight() : " + titleView.getMeasuredHeight());
		// 20 dp converted to pixels, for example 40 at a density of 2.0. HotToysWidget adds this
		// to its scroll base.
		marginPx = (int) (20 * GameWorld.getApplication().getDensity());
		TextView moreView = (TextView) view.findViewById(R.id.guess_header_more);
		// A null subTitle leaves the layout's own text in place. The more view is shown only when
		// a click listener is supplied.
		if (subTitle != null)
			moreView.setText(subTitle);
		if (listener != null) {
			moreView.setOnClickListener(listener);
			moreView.setVisibility(View.VISIBLE);
		} else {
			moreView.setVisibility(View.GONE);
		}
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.guess_layout);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		Context appCtx = GameWorld.getApplication().getApplicationContext();
		// Each side gets either this one dimension or zero. The top comes from the argument and
		// the other three sides from fields that subclasses set, such as CategoryWidget's bottom
		// margin.
		int marginSize = appCtx.getResources().getDimensionPixelOffset(R.dimen.result_margin);
		if (hasTopMargin) {
			lp.topMargin = marginSize;
		} else {
			lp.topMargin = 0;
		}
		if (hasLeftMargin) {
			lp.leftMargin = marginSize;
		} else {
			lp.leftMargin = 0;
		}
		if (hasRightMargin) {
			lp.rightMargin = marginSize;
		} else {
			lp.rightMargin = 0;
		}
		if (hasBottomMargin) {
			lp.bottomMargin = marginSize;
		} else {
			lp.bottomMargin = 0;
		}
		// The content is added inside the header's inner LinearLayout, so the returned root holds
		// both the header and the content.
		layout.addView(content, lp);
		return view;
	}

	/**
	 * 创建首页各类栏目视图背景
	 * 
	 * @param content
	 *            显示内容
	 * @param title
	 *            栏目名称
	 * @param listener
	 *            栏目右上角按钮点击事件
	 * @param hasTopMargin
	 *            本模块距离屏幕顶端是否有margin
	 * @return 返回控件对象
	 */
	protected View addBackgroundWithTitle(View content, String title, View.OnClickListener listener, boolean hasTopMargin) {
		return addBackground(content, -1, title, null, listener, hasTopMargin);
	}

	/**
	 * 打开游戏详情页
	 * 
	 * @param index
	 *            index
	 * @param packageName
	 *            应用包名
	 * @param versionCode
	 *            应用版本号
	 * @param gameName
	 *            应用名称
	 * @param iconAddr
	 *            应用icon地址
	 * @param sourceList
	 *            数据源
	 * @param view_source
	 *            点击来源
	 */
	protected void openGameDetail(int index, String packageName, int versionCode, String gameName, String iconAddr,
			ArrayList<BriefGame> sourceList, String view_source) {
		Context context = GameWorld.getApplication().getApplicationContext();
		// The intent is resolved by a custom action and limited to this app's package. NEW_TASK is
		// needed because it is started from the application context.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.addCategory(Intent.CATEGORY_DEFAULT);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setPackage(GameWorld.getApplication().getPackageName());
		i.setAction("com.lenovo.gamecenter.action.GAMEDETAILACTIVITY");
		i.putExtra("key_view_source1", view_source);
		i.putExtra("key_index", index);
		i.putExtra("key_package_name", packageName);
		i.putExtra("key_version_code", versionCode);
		i.putExtra("key_game_name", gameName);
		i.putExtra("key_icon_addr", iconAddr);
		// The list goes in as a Serializable extra, so its elements must be serializable when the
		// intent is delivered.
		i.putExtra("key_source_list", sourceList);
		// The game type extra of 2 is added only by widgets that set showGameType; otherwise it is
		// absent.
		if (this.showGameType) {
			i.putExtra("key_game_type", 2);
		}
		context.startActivity(i);
	}

	/**
	 * Subclasses read this field, for example HotToysWidget passes it to its list adapter.
	 */
	public void setContext(Context con) {
		context = con;
	}

	/**
	 * These hooks are empty here. CategoryWidget and HotToysWidget override reset, filterContent
	 * and refreshAdapter where they need them.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
	}

	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}

	public void setOnTouchListener(View.OnTouchListener l) {
	}

	public void setHeightListener(HeightListener heightListener) {
		this.heightListener = heightListener;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	public void setActionListener(ActionListener l) {
		this.actionListener = l;
	}

	public void setTabListener(TabListener l) {
		this.tabListener = l;
	}

	public void reset() {
	}

	public void filterContent(String item) {
	}

	public void refreshAdapter() {
	}

	public void onShow() {
	}

	public void onHide() {
	}

}
