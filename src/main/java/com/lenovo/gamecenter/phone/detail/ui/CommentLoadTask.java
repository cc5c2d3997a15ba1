/*
 * Loads one page of ten comments for a package in the background and appends them to
 * AllCommentsActivity's list. doInBackground fetches and parses into a private list, and
 * onPostExecute merges it and advances the paging state held on the activity (pageNumber,
 * firstVisibleIndex, refreshing). When showLoading is set, onPreExecute, onCancelled and
 * showResult show and hide the activity's loading layout. Otherwise showResult tells the
 * pull-to-refresh list that the refresh is done.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.parsejson.model.details.CommentInfo;
import com.lenovo.gamecenter.platform.task.RegisterTask;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommentLoadTask extends AsyncTask<Void, Void, Boolean> {
	private boolean hasNetwork = false;
	/**
	 * Filled only in doInBackground and merged into the activity list in showResult, which runs
	 * from onPostExecute.
	 */
	private final ArrayList<CommentInfo> comments = new ArrayList();
	
	private final Context context;
    private final String packageName;
    private final int versionCode;
    private final boolean showLoading;
    private final boolean refresh;
    
    final AllCommentsActivity activity;
	/**
	 * Taken from the response's totalCount and compared with pageNumber to detect the end of the
	 * list.
	 */
	private int totalCount = 0;
	
	public CommentLoadTask(AllCommentsActivity activity, Context context, String packageName, int versionCode, boolean showLoading, boolean  refresh) 
	{
		this.activity = activity;
		this.context = context;
		this.packageName = packageName;
		this.versionCode = versionCode;
		this.showLoading = showLoading;
		this.refresh = refresh;
		// A refresh restarts paging from the first page and clears the end-of-list flag once it
		// succeeds (see showResult).
	}
	
	protected Boolean loadComments(Void... params) {
		// A non-refresh load while activity.refreshing is set (the end was reached) skips the
		// request and returns true with no comments, so showResult shows the "no more" toast.
		if(refresh || !activity.refreshing)
		{
	        this.hasNetwork = NetworkUtil.checkNetwork(context);
			if (!this.hasNetwork)
				return false;
	        else {
            	SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            	String clientId = localSharedPreferences.getString("key_clientid", null);
            	String paString = localSharedPreferences.getString("key_pa", null);
            	// si is the start index: 1 for a refresh, else activity.pageNumber (1, 11, 21, ...). c must
            	// stay 10 to match the step used in showResult.
            	String url = Settings.GW_SERVER_ADDRESS + "/ams/api/getcomment?" 
    					+ "l=" + GameWorld.getApplication().getLocale()
    					+ "&si=" + (refresh ? 1 : activity.pageNumber)
    					+ "&c=" + 10
    					+ "&pn=" + this.packageName 
    					+ "&vc=" + this.versionCode
    					+ "&pa=" + paString;
            	// Index 0 holds the status and index 1 the body; only a "200" status is parsed.
            	String[] arrayOfString = AppUtil.getData(url, clientId);
            	String rs = arrayOfString[0];
            	if (rs.equals("200")) {
            		String dataStr = arrayOfString[1];
            		if (!AppUtil.ensureJson(dataStr))
            			return false;
            		else {
                		try {
                        	JSONObject obj = new JSONObject(dataStr);
                        	// totalCount is read before dataList is checked, so a missing
                        	// totalCount throws and is caught as a failed load.
                        	totalCount = obj.getInt("totalCount");
                        	if(!obj.has("dataList"))
                        		return false;
                        	JSONArray arr = obj.getJSONArray("dataList");
                        	int len = arr.length();
                        	for(int i = 0; i < len; i++)
                        	{
                        		JSONObject json = arr.getJSONObject(i);
                        		CommentInfo info = CommentInfo.createFromJsonObject(json);
                        		comments.add(info);
                        		// Cancelling stops parsing with a partial list; AsyncTask then
                        		// calls onCancelled instead of onPostExecute, so the partial list
                        		// is never shown.
                        		if(isCancelled())
                        			break;
                        	}
            			} catch (JSONException localJSONException) {
            				Log.e("gw", "can not parse comment: " + localJSONException.getMessage());
            				return false;
            			} 
            		}
            	} else {
            		// A 308 status starts a RegisterTask but still fails this load; it is not
            		// retried here.
            		if (rs.equals("308")) {
            			new RegisterTask(context)
                        .execute(new Void[0]);
            		}
            		return false;
            	}
			}
		}
		return true;
	}
	
	protected void showResult(Boolean success) {
		if(showLoading)
		{
			if( activity.contentLayout != null)
			{
				if( activity.contentLayout.getVisibility() != View.GONE)
					activity.contentLayout.setVisibility(View.GONE);
			}
		}
		if(success)
		{
			// A refresh resets paging before the increment below, so a refresh that returned
			// comments always ends at firstVisibleIndex 1 and pageNumber 11.
			if(refresh)
			{
				activity.firstVisibleIndex = 0;
				activity.pageNumber = 1;
				activity.refreshing = false;
			}
			if(comments.size() > 0)
			{
				activity.firstVisibleIndex++;
				// Trace: firstVisibleIndex 0→1 gives pageNumber 11 and 1→2 gives 21, matching c=10
				// in the request.
				activity.pageNumber = activity.firstVisibleIndex * 10 + 1;
				if(refresh)
					activity.comments.clear();
				activity.comments.addAll(comments);
				
				if( activity.adapter != null)
					activity.adapter.notifyDataSetChanged();
			}
			// Trace with totalCount 15: after the first page 11 > 15 is false, and after the
			// second 21 > 15 is true, so the next scroll load is skipped and shows the toast.
			if(activity.refreshing)
			{
					Toast.makeText(context, R.string.all_comments_nomore, Toast.LENGTH_SHORT).show();
			}
			else
			{
				activity.refreshing = activity.pageNumber > totalCount;
			}
		} 
		else
			Toast.makeText(context, R.string.all_comments_get_data_failed, Toast.LENGTH_SHORT).show();
		// Without the loading layout, the load came from the list's pull gesture, which must be
		// ended here.
		if(!showLoading)
		{
			activity.commentList.onRefreshComplete();
		}
	}

	@Override
	protected Boolean doInBackground(Void... params){
		return loadComments(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if(showLoading)
		{
			if( activity.contentLayout != null)
			{
				if( activity.contentLayout.getVisibility() != View.GONE)
					activity.contentLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onPostExecute(Boolean success)
	{
		showResult(success);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(showLoading)
		{
			if( activity.contentLayout != null)
			{
				if( activity.contentLayout.getVisibility() != View.VISIBLE)
					activity.contentLayout.setVisibility(View.VISIBLE);
			}
			else if( activity.emptyStub != null)
			{
				// When no loading layout exists yet, the stub is inflated and kept as
				// contentLayout, so later calls only toggle its visibility.
				activity.contentLayout = (LinearLayout)activity.emptyStub.inflate();
			}
		}
	}
}
