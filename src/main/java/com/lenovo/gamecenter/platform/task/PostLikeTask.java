package com.lenovo.gamecenter.platform.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import java.util.ArrayList;

/**
 * Sends the tags the user follows ("categoryCode_tagCode" entries, as the category customize
 * screen keeps them) to the server in the background, so that its recommendations can use them.
 * The list is copied first: the screen keeps changing its own.
 */
public class PostLikeTask extends AsyncTask<Void, Void, Boolean> {

	private final Context mContext;
	private final ArrayList<String> mCodes;

	public PostLikeTask(Context context, ArrayList<String> codes) {
		mContext = context.getApplicationContext();
		mCodes = new ArrayList<String>(codes);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		String body = "codes=" + AppUtil.convertURL(TextUtils.join(",", mCodes))
				+ "&uid=" + AppUtil.convertURL(String.valueOf(AppUtil.getDeviceId()));
		String[] data = AppUtil.getPostJson(Settings.GW_SERVER + "/category!postLike.action", body);
		Log.d("PostLikeTask", "post " + mCodes + " >> " + data[0]);
		return "200".equals(data[0]);
	}
}
