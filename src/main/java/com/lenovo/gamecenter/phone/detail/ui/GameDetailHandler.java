/*
 * Dispatches messages for GameDetailActivity: each code selects an update to the detail page, the
 * remark list, the comment post state or error handling. The activity is held weakly, and messages
 * are dropped once it is gone. For network results and the grouped status codes, the package name
 * under key_package_name decides whether the current page refreshes or an error dialog is shown.
 * Other classes here send codes 0 and 1 (GameDetailLoadTask), 163 and 169 (CommentCallback) and
 * 170 (CommentTokenTask).
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.parsejson.model.details.GameDetailData;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;
import com.lenovo.gamecenter.phone.utils.UiUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class GameDetailHandler extends Handler
{
	final GameDetailActivity activity;
	final WeakReference<GameDetailActivity> activityRef;
	
	/**
	 * Only the second argument is kept, and only weakly; the first is ignored.
	 */
	public GameDetailHandler(GameDetailActivity activity, GameDetailActivity game)
	{
		this.activity = null;
		activityRef = new WeakReference(game);
	}

	@Override
	public void handleMessage(Message msg) {
		GameDetailActivity gameDetail = this.activityRef.get();
		if (gameDetail == null) return;
		String pkgName = null;
		if (msg == null) return;
		Log.i("GameDetailActivity", "==msg==" + msg.what);
		Bundle data = msg.getData();
		if (null == data)
			pkgName = "";
		else
			pkgName = data.getString("key_package_name");
		Log.i("GameDetailActivity", "==msg=data=" + pkgName);

		switch(msg.what){

		// A GameDetailData in obj replaces gameData; binding and the versionCode update happen
		// only when the data has a game.
		case 0://local data
			gameDetail.reportEvent("DetailEnter");
			if(msg.obj != null && msg.obj instanceof GameDetailData)
			{
				gameDetail.gameData = (GameDetailData) msg.obj;
			}
			gameDetail.setLoading(false);
			if(gameDetail.gameData != null)
			{
				if(gameDetail.gameData.game != null)
				{
					gameDetail.versionCode = gameDetail.gameData.game.mVersionCode;
					gameDetail.bindGameData(gameDetail.gameData);
				}
			}
			break;
		case 1://offline data
			gameDetail.reportEvent("DetailEnter");
			// Offline data reloads the page with the current network state.
			boolean isNet = NetworkUtil.checkNetwork(gameDetail);
			gameDetail.loadGameData(true, isNet);
			break;
		case 2://remark data
			gameDetail.reportEvent("RemarkEnter");
			if (msg.obj != null && msg.obj instanceof ArrayList) {
				try {
					// Once remarks were loaded, a new list replaces them rather than adding to
					// them; exceptions from bad obj contents are swallowed, and the score is
					// recomputed from whatever list remains.
					if (gameDetail.remarksLoaded && gameDetail.remarks != null) {
						gameDetail.remarks.clear();
					}
					if (gameDetail.remarks != null) {
						gameDetail.remarks.addAll((ArrayList)msg.obj);
					}
				} catch (Exception e) {

				}
			}
			if (gameDetail.remarks != null) {
				gameDetail.remarkScore = gameDetail.computeScore();
			}
			gameDetail.updateRemarkView();
			break;
		case 3://no remark data
			gameDetail.reportEvent("RemarkEnter");
			gameDetail.updateRemarkView();
			break;
		case 4://update comment count
			if (msg.obj != null && msg.obj instanceof Integer) {
				try {
					int count = ((Integer)msg.obj).intValue();
					gameDetail.updateCount(count);
				} catch (Exception e) {

				}
			}
			break;
		case 5: //update comment list
			if (msg.obj != null && msg.obj instanceof ArrayList) {
				try {
					gameDetail.updateRemarks((ArrayList) msg.obj);
				} catch (Exception e) {

				}
			}
			break;
		case 109://netwrk data
			gameDetail.reportEvent("DetailEnter");
			gameDetail.bindGameData(gameDetail.gameData);
			// The page refreshes only when the message is for the package now shown; an empty or
			// different name shows the error dialog for that name.
			if (!TextUtils.isEmpty(pkgName) && pkgName.equals(gameDetail.currentPackage))
			{
				gameDetail.refreshDetail();
			}
			else{
				gameDetail.showErrorDialog(pkgName);	
			}
			break;
		case 113://no data
			gameDetail.reportEvent("DetailEnter");
			gameDetail.setPanelVisible(true);
			break;
		case 163:
			// 163 marks the comment as posted and shows the success toast.
			gameDetail.setCommentState(163);
			Toast.makeText(gameDetail, R.string.comment_commit_success, Toast.LENGTH_SHORT).show();
			break;
		case 169:
			// Failure ends the post as success does (163), but keeps the typed comment.
			gameDetail.setCommentState(169);
			if (msg.obj != null) {
				try {
					// A non-String obj throws ClassCastException, which is caught, so no toast is
					// shown.
					String msgTips = (String)msg.obj;
					Toast.makeText(gameDetail, msgTips, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {

				}
			}
			else {
				Toast.makeText(gameDetail, R.string.comment_commit_failed, Toast.LENGTH_SHORT).show();
			}
			break;

		case 168:
			gameDetail.setCommentState(168);
			break;
		case 170://get login data and token, post comment to server
			try{
				Bundle localbundle = msg.getData();
				String token = localbundle.getString("token");
				String comment = localbundle.getString("comment");
				// The grade defaults to 4 when the bundle lacks it; both branches hand the token,
				// possibly null, to postComment, and any exception marks the post as failed, as
				// 169 does.
				int grade = localbundle.getInt("grade", 4);
				if (token != null) {
					gameDetail.postComment(token, comment, grade);
				}
				else {
					gameDetail.postComment(null, comment, grade);
				}
			}catch(Exception e)
			{
				gameDetail.setCommentState(169);
				Toast.makeText(gameDetail, R.string.comment_commit_failed, Toast.LENGTH_SHORT).show();
			}
			break;
		case 502:
			if (null != data) {
				// getInt returns 0 when the key is missing, so only an explicit 1006 shows the
				// dialog.
				if(data.getInt("key_exception") == 1006){
					UiUtils.showApkFoundDialog(gameDetail);
				}
			}
			break;
		case 500:
		case 501:
		case 164:
		case 156:
		case 157:
		case 158:
		case 159:
		case 160:
		case 161:
		case 125:
		case 128:
		case 129:
			// Same package check as 109 but without binding, followed by the same 1006 check as
			// 502.
			if (!TextUtils.isEmpty(pkgName) && pkgName.equals(gameDetail.currentPackage)) {
				gameDetail.refreshDetail();
			} else {
				gameDetail.showErrorDialog(pkgName);
			}
			if (null != data) {
				if(data.getInt("key_exception") == 1006){
					UiUtils.showApkFoundDialog(gameDetail);
				}
			}
			break;
		default:
			// Unknown codes fall through to Handler's default handling.
			super.handleMessage(msg);
		}
	}

}
