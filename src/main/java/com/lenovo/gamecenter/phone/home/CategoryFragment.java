/*
 * Shows one category's games in a GameListView backed by GameListAdapter and opens the detail
 * screen for a clicked game. The caller sets the category, subCategory and games; setGames also
 * builds a BriefGame list that is handed to the detail screen. Incoming messages are posted again
 * to FragmentMessageHandler, which refreshes the row of a named package. Each resume posts
 * CategoryRefreshTask to redraw the whole list.
 */
package com.lenovo.gamecenter.phone.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.custom.GameListView;
import com.lenovo.gamecenter.phone.detail.ui.GameDetailActivity;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.model.BriefGame;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.ui.fragment.BaseFragment;

import java.util.ArrayList;

public class CategoryFragment extends BaseFragment {

	String tag = "GCategoryFragment";
	String category;
	String subCategory;
	ArrayList<Game> games;
	ArrayList<BriefGame> briefGames = new ArrayList<BriefGame>();
	private FragmentMessageHandler messageHandler = null;
	private Handler handler = new Handler();

	public void refreshSelf() {
		// A Handler built here uses the calling thread's Looper, so the refresh runs after the
		// current message finishes, for example after onResume returns.
		new Handler().post(new CategoryRefreshTask(this));
	}

	public void setCategory(String cateNameTmp) {
		this.category = cateNameTmp;
	}

	public void setGames(ArrayList<Game> gamesTmp) {
		this.games = gamesTmp;
		// Rebuilt from scratch on each call; a null or empty list leaves it empty.
		briefGames.clear();
		if (gamesTmp != null && !gamesTmp.isEmpty()) {
			for (Game gBean : gamesTmp) {
				BriefGame brief = new BriefGame();
				brief.setGameName(gBean.mGameName);
				brief.setIconAddr(gBean.mIconAddr);
				brief.setPackageName(gBean.mPackageName);
				brief.setVersionCode(gBean.mVersionCode);
				briefGames.add(brief);
			}
		}
	}

	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}

	public void refreshItem(String pkName) {
		Log.d(tag, "refreshItem >> pkName : " + pkName);
		// Does nothing before the view exists, after it is destroyed, or for a null or empty
		// package name.
		if (getView() == null || TextUtils.isEmpty(pkName)) {
			return;
		}
		GameListView categoryList = (GameListView) getView().findViewById(
				R.id.list_applications);
		if (categoryList == null) {
			return;
		}
		GameListAdapter listAdapter = (GameListAdapter) categoryList
				.getAdapter();
		if (listAdapter == null) {
			return;
		}

		listAdapter.refreshItem(categoryList, pkName, 0);
	}

	@Override
	public View initContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Messages from onMessageReceive go through this handler, so it must exist before any
		// arrive.
		messageHandler = new FragmentMessageHandler(this, this);

		View view = inflater.inflate(R.layout.fragment_category, null);
		GameListView categoryList = (GameListView) view
				.findViewById(R.id.list_applications);

		Log.d(tag,
				"gameListView >> " + categoryList.getWidth() + "  ; height : "
						+ categoryList.getHeight());

		// A transparent selector hides the pressed-row highlight.
		categoryList.setSelector(android.R.color.transparent);
		categoryList
				.setOnItemClickListener(new CategoryItemClickListener(this));
		Activity activity = getActivity();
		GameListAdapter gameListAdapter = new GameListAdapter(activity, games,
				categoryList);
		categoryList.setAdapter(gameListAdapter);
		gameListAdapter.setPageName("FirstPage");
		gameListAdapter.setDownloadStatKey("FpClsDownNum");
		gameListAdapter.setCategoryName(category);
		// Category and subCategory are read here, so they must be set before the view is built.
		// For example, "Action" and "Hot" give "FirstPage_Action_Hot", and an unset subCategory
		// gives "FirstPage_Action_null".
		gameListAdapter.setSourceKey("FirstPage_" + category + "_" + subCategory);

		gameListAdapter.notifyDataSetChanged();
		Log.d(tag,
				"gameListView >> " + categoryList.getWidth() + "  ; height : "
						+ categoryList.getHeight());

		return view;
	}

	@Override
	public void onDestroyView() {
		GameListView categoryList = (GameListView) getView().findViewById(
				R.id.list_applications);
		if (categoryList != null) {
			GameListAdapter gameListAdapter = (GameListAdapter) categoryList
					.getAdapter();
			// Releases the adapter before the view hierarchy is torn down by super.
			gameListAdapter.release();
		}
		super.onDestroyView();
	}

	@Override
	public void onMessageReceive(int msgType, Bundle data) {
		Log.d(tag, "onMessageReceive >> msgType  : " + msgType
				+ " ; data : " + data);
		// Posting again moves the handling onto the handler's thread, with the data bundle
		// attached.
		Message msg = messageHandler.obtainMessage(msgType);
		msg.setData(data);
		msg.sendToTarget();
	}

	@Override
	public void onResume() {
		Log.d(tag, "onResume ...............");
		super.onResume();
		refreshSelf();
	}

	final void startGameDetail(int index, String packageName,
			int versionCode, String gameName, String iconUrl,
			ArrayList<BriefGame> briefGames, String switchKey) {
		Context ctx = GameWorld.getApplication().getApplicationContext();
		Intent intent = new Intent();
		intent.addCategory(Intent.ACTION_VIEW);
		// Needed because the activity is started from the application context rather than from an
		// Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(ctx, GameDetailActivity.class);

		// With switchKey "_Action_Hot" this becomes "FirstPage_Action_Hot", which matches the
		// list's source key.
		intent.putExtra("key_view_source1", "FirstPage" + switchKey);
		intent.putExtra("key_index", index);
		intent.putExtra("key_package_name", packageName);
		intent.putExtra("key_version_code", versionCode);
		intent.putExtra("key_game_name", gameName);
		intent.putExtra("key_icon_addr", iconUrl);
		intent.putExtra("key_source_list", briefGames);
		ctx.startActivity(intent);
	}
}
