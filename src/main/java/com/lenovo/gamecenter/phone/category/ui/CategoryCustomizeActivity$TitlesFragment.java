/*
 * Shows the category names from the host activity's static adapter and opens the details of a
 * tapped category. In a two-pane layout, which it detects from a visible frame_content view, the
 * details go into a fragment placed in that frame and tagged with the row index. Otherwise they
 * appear in an alert dialog. A tap makes that row the only entry in the shared selectedNames map,
 * restyles the row and then calls showDetails. curChoice is saved across recreation and replayed
 * through showDetails when the activity is created.
 */
package com.lenovo.gamecenter.phone.category.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;

//自定义fragment
	public class CategoryCustomizeActivity$TitlesFragment extends ListFragment {
		private static final String TAG = "CategoryCustomizeActivity";
		/**
		 * True only when the layout has a visible frame_content view; it decides between an
		 * embedded fragment and a dialog.
		 */
		boolean twoPane;
		/**
		 * Index of the category last passed to showDetails; it is restored from the "curChoice"
		 * key in saved state.
		 */
		int curChoice = 0;
		/**
		 * Holds the value curChoice had before the latest showDetails call.
		 */
		int previousChoice = 0;
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			Log.i(TAG, "Fragment-->onActivityCreted");
			// The adapter is the static one built in CategoryCustomizeActivity.onCreate, so the
			// list and the activity share one instance.
			setListAdapter(CategoryCustomizeActivity.categoryAdapter);
			View detailsFrame = getActivity().findViewById(R.id.frame_content);
			twoPane = detailsFrame != null
					&& detailsFrame.getVisibility() == View.VISIBLE;
			if (savedInstanceState != null) {
				// After a restore, previousChoice is set equal to curChoice, so no earlier choice
				// is recorded yet.
				curChoice = savedInstanceState.getInt("curChoice", 0);
				previousChoice = curChoice;
			}
			// Only the two-pane layout shows details at startup; single-pane mode would otherwise
			// pop a dialog on every creation.
			if (twoPane) {
				//设置选中模式
				getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				//初始化判断
				showDetails(curChoice);
			}
			//将滚动条位置归0
			getListView().setSelection(0);
			//将初始化的内容名称保存在map中，加入判断
			if (CategoryCustomizeActivity.categoriesNames != null
					&& (CategoryCustomizeActivity.categoriesNames == null || CategoryCustomizeActivity.categoriesNames.size() != 0)) {
				// Seeds selectedNames with the first name under key 0, so row 0 starts out marked
				// as selected whenever any names exist.
				CategoryCustomizeActivity.selectedNames.put(0, CategoryCustomizeActivity.categoriesNames.get(0));
				//设置滚动条样式
				getListView().setScrollBarStyle(
						View.SCROLLBARS_OUTSIDE_OVERLAY);
			}

		}

		//显示指定位置的分类详情
		void showDetails(int index) {
			//防止越界，加数据的判断
			if (CategoryCustomizeActivity.categoriesCodes == null || CategoryCustomizeActivity.categoriesCodes.size() == 0 || CategoryCustomizeActivity.categoriesNames == null 
					|| CategoryCustomizeActivity.categoriesNames.size() == 0  || CategoryCustomizeActivity.categoriesNames.size() <=index
					|| CategoryCustomizeActivity.categoriesCodes.size() <= index ) {
				// Returns without touching curChoice when index is missing from either list; for
				// example, index 5 with five names stops here.
				return;
			}
			Log.e("gw1","==mCategoriesNames.get(mCurCheckPosition) +="+CategoryCustomizeActivity.categoriesNames.get(index));
			// The old choice is stored before curChoice is overwritten.
			previousChoice = curChoice;
			curChoice = index;
			//如果是两列的，执行新加列表的操作
			if (twoPane) {
				FragmentManager fm = getActivity()
						.getSupportFragmentManager();
				if (fm != null) {
					//通过tag找对应的fragment
					CategoryCustomizeFragment fragment = (CategoryCustomizeFragment) fm
							.findFragmentByTag(String.valueOf(index));
					//如果fragment不存在
					if (fragment == null) {
						// The index string serves as both the fragment tag and the back-stack
						// name; for example, index 2 gives "2".
						Log.i("gw1","==newInstance=");
						//根据position创建新的fragment
						fragment = CategoryCustomizeFragment.newInstance(curChoice, CategoryCustomizeActivity.categoriesCodes.get(curChoice),CategoryCustomizeActivity.categoriesNames.get(curChoice));
						//把栈顶fragment清除 (queued: this runs inside the manager's own transaction from onActivityCreated)
						fm.popBackStack();
						// Replaces the frame content with a fade and pushes a back-stack entry
						// named after the index, so a later popBackStackImmediate can return to it
						// by name.
						FragmentTransaction ft = getActivity()
								.getSupportFragmentManager()
								.beginTransaction();
						ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
						//替换对应的fragment
						ft.replace(R.id.frame_content, fragment,String.valueOf(index));
						//添加到堆栈管理器（退出回到栈上一层目录）
						ft.addToBackStack(String.valueOf(index));
						//提交事务
						ft.commit();
					} else {
						//指定添加到后退栈的回退策略
						Log.i("gw1","==popBackStackImmediate=");
						// The fragment already exists, so this pops back to the entry named after
						// the index. Flag 0 keeps that entry itself on top.
						fm.popBackStackImmediate(String.valueOf(index), 0);
					}
				}
			} else {
				// Single-pane mode shows descriptions[index] in a dialog, so descriptions needs an
				// entry at every index the lists allow.
				new AlertDialog.Builder(getActivity())
						.setTitle(android.R.string.dialog_alert_title)
						.setMessage(CategoryCustomizeActivity.descriptions[index])
						.setPositiveButton(android.R.string.ok, null).show();
			}
		}

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			Log.i(TAG, "Fragment-->onAttach");
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Log.i(TAG, "Fragment-->onCreate");
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			Log.i(TAG, "Fragment-->onCreateView");
			return super.onCreateView(inflater, container, savedInstanceState);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			Log.i(TAG, "Fragment-->onDestroy");
		}

		@Override
		public void onListItemClick(ListView l, View v, int position, long id) {
			int color = getResources().getColor(R.color.text_green);
			// The label's tag must hold an Integer index into categoriesCodes; a null tag fails
			// when it is unboxed.
			int codeIndex = (Integer) v
					.findViewById(R.id.category_label).getTag();
			// Clearing before putting leaves the clicked position as the only selected name.
			CategoryCustomizeActivity.selectedNames.clear();
			Log.i("test_set", "mCategoriesNames.get(position) is:"
					+ CategoryCustomizeActivity.categoriesNames.get(position));
			CategoryCustomizeActivity.selectedNames.put(position, CategoryCustomizeActivity.categoriesNames.get(position));	
			//每次切换记得设置点击的颜色
			v.setBackgroundResource(R.drawable.list_selector_background_focus_nopadding);
			Log.i("gw","===showDetails==setcoloer===");
			//设置点击item图标
			BitmapDrawable drawn = CategoryCustomizeActivity.getDrawableByName(
					getActivity(), "category_icon_pressed_"
							+ CategoryCustomizeActivity.categoriesCodes.get(codeIndex));
			//设置点击效果
			ImageView icon = (ImageView) v.findViewById(R.id.category_icon);
			// For code "12" the icon becomes drawable category_icon_pressed_12. If that drawable
			// is missing, getDrawableByName returns null and the icon is cleared.
			icon.setImageDrawable(drawn);
			((TextView) v.findViewById(R.id.category_label))
			.setTextColor(color);
			((CategoryCustomizeAdapter) getListAdapter()).notifyDataSetChanged();
			// The row is restyled and the adapter notified before the details are shown.
			showDetails(position);
		}

		@Override
		public void onPause() {
			Log.i(TAG, "Fragment-->onPause");
			super.onPause();
		}

		@Override
		public void onResume() {
			super.onResume();
			Log.i(TAG, "Fragment-->onResume");
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			// The key must match the one read in onActivityCreated.
			outState.putInt("curChoice", curChoice);
			super.onSaveInstanceState(outState);
		}

		@Override
		public void onStart() {
			super.onStart();
			Log.i(TAG, "Fragment-->onStart");
		}

		@Override
		public void onStop() {
			Log.i(TAG, "Fragment-->onStop");
			super.onStop();
		}
	}
