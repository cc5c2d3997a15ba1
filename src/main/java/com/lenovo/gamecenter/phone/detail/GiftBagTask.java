/*
 * Claims one gift bag in the background and then updates the gift list row on the UI thread.
 * doInBackground calls requestGiftBag, which queries the gift server with the device's
 * identifiers. On an HTTP 200 JSON reply it keeps the card code and gift fields in this task's
 * fields. onPostExecute hands the boolean result to applyResult, which copies those fields into
 * the adapter's gift at the stored position. On success applyResult also saves the card to the
 * GameCard provider, records analytics and refreshes the list; on failure it shows a toast and
 * restores the button.
 */
package com.lenovo.gamecenter.phone.detail;

import com.lenovo.gamecenter.phone.R;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.parsejson.model.details.AppGifInfo;
import com.lenovo.gamecenter.platform.parsejson.model.details.GameDetailData;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;
import com.lenovo.gamecenter.platform.utils.SimCard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

   final class GiftBagTask extends AsyncTask<Void, Void, Boolean> {
    
    private final Context context;
    private String giftId;
    private int position;
    private boolean networkAvailable = false;
    private String cardKey;
    private Button button;
    private String errorMessage;
    private String devParam;
    private String uid;
    private String macAddress;
    private String locale;
    private String source;
    private String pageTag;
    private boolean onDetailPage = false;
    /**
     * This is set only when the reply holds a giftBag object; applyResult copies the gift fields
     * below into the row only while it is true.
     */
    private boolean giftBagReceived = false;
    private long giftRemainder;
    private long giftStartDate;
    private long giftEndDate;
    private String giftDescription;
    private int giftStatus;

	final GiftAdapter adapter;
        
    /**
     * The request identifiers (device parameters, uid, MAC address, locale) are read here on the
     * creating thread, so the background step only builds the URL.
     */
    public GiftBagTask(GiftAdapter adapter,Context context, String giftId, int position,Button button,String source,String pageTag,boolean isOnDetailPage) {	
	super();
	this.adapter = adapter;
	this.context = context;
	this.giftId = giftId;
	this.position = position;
	this.button = button;
	this.devParam = AppUtil.getDevParam(context);
	this.uid = SimCard.getInstance(this.context).getUID(this.context);
	this.macAddress = SimCard.getInstance(this.context).getMacAdress(this.context);
	this.locale = GameWorld.getApplication().getLocale();
	
	this.source = source;
	this.pageTag = pageTag;
	this.onDetailPage = isOnDetailPage;
    }

	protected Boolean requestGiftBag(Void... arg0) {
		// With no network the method returns false straight away, which makes applyResult show the
		// failure toast.
		networkAvailable = NetworkUtil.checkNetwork(context);
		if (networkAvailable) {
			String urlStr = Settings.GW_SERVER
					+ "/gift_bag!getGiftBag.action?uid=" + uid + "&local="
					+ locale + "&mac=" + macAddress + "&giftid=" + giftId
					+ devParam;
			String[] js_data = AppUtil.getJson(urlStr);
			// Index 0 is read as the status code string and index 1 as the reply body.
			String res_code = js_data[0];
			if (res_code.equals("200")) {
				if (AppUtil.ensureJson(js_data[1])) {
					try {
						JSONObject jo = new JSONObject(js_data[1]);
						Log.d("gw", " ererer jo="+jo.toString());
						// getString throws if the reply has no code; the catch then fails the
						// claim before any giftBag field is read.
						cardKey = jo.getString("code");
						Log.d("gw", " ererer mGameCardKey="+cardKey);
						// A missing status defaults to 1, and GiftCardBinder disables the button
						// for any non-zero button_status.
						int status = jo.optInt("status", 1);
						if(jo.has("giftBag")){
						    JSONObject giftBag = jo.getJSONObject("giftBag");
                            giftRemainder = giftBag.getLong("remainder");
                            Log.d("gw", " mGameCardKey="+cardKey);
                            giftStartDate = giftBag.optLong("start_date", 0);
                            giftEndDate = giftBag.optLong("end_date", 0);
                            giftDescription = giftBag.getString("info");
                            giftStatus = status;
                            errorMessage = giftBag.optString("errorMessage", null);
                            giftBagReceived = true;
						}
					} catch (JSONException e) {
                        Log.d("gw", e.toString());
						return false;
					}

					// An empty code still counts as a failure even if the giftBag fields were
					// parsed, and applyResult copies those fields anyway because giftBagReceived
					// stays true.
					if (cardKey == null || cardKey.equals(""))
					{
					    Log.d("gw", "mGameCardKey==null");
						return false;
					}
					
					Log.i("0000","---isOnDetailPage---"+onDetailPage+"\n---js_data[1]---"+js_data[1]+"\n---js_data[1]---"+pageTag);
					try {
						// The reply body is wrapped in a one-element JSON array for
						// updateGiftList, but only on the detail page or for position 0. Errors
						// here are logged and do not change the true result.
						JSONObject myJsonObject = new JSONObject(js_data[1]);
						Log.i("0000","---myJsonObject---"+myJsonObject.toString());
						JSONArray jsonArray = new JSONArray();
						jsonArray.put(myJsonObject);
						Log.i("0000","---test--test=="+jsonArray.toString());
						if(onDetailPage || (position == 0)){
							GameDetailData.updateGiftList(context, jsonArray.toString(), pageTag);
						}
					} catch (Exception e) {
						e.printStackTrace();
						Log.i("0000","---e---"+e.toString());
					}	
					
					return true;
				}
			} else {
				Log.d("gw", "not ok==null");
			}
		}
		// This is reached with no network, with a non-200 code, or when ensureJson rejects the
		// body.
		return false;
	}

    protected void applyResult(Boolean result) {
		super.onPostExecute(result);
		// The row is looked up by the position captured at construction, so it is whatever gift
		// sits at that index when the task finishes.
		AppGifInfo gifInfo = adapter.gifts.get(position);
		if(gifInfo != null && giftBagReceived){
		    gifInfo.remainder = giftRemainder;
		    Log.i("gw","prev value-- cardInfo.mTendDate="+gifInfo.tend_date);
		    gifInfo.code = cardKey;
		    gifInfo.start_date = giftStartDate;
		    gifInfo.end_date = giftEndDate;
		    gifInfo.description = giftDescription;
		    gifInfo.button_status = giftStatus;
		}
		// The receiving flag is cleared on success and on failure alike, so bind stops showing the
		// receiving text.
		if(gifInfo != null)
		    gifInfo.isReceiving = false;
		if (result) {
			// Saving and analytics need a non-empty code; the list is refreshed on any true
			// result.
			if (gifInfo != null && gifInfo.code != null && !gifInfo.code.equals("")) {
			    
			    ContentResolver cr = context.getContentResolver();
				ContentValues values = new ContentValues();
				Log.i("0000","=saveDataBase=====GAMECARD_USER_ID===="+macAddress
						+"\n ===GAME_TITLE==="+gifInfo.gamename
						+"\n ===PACKAGE_NAME==="+gifInfo.packageName
						+"\n ===GAMECARD_KEY==="+gifInfo.code
						+"\n ===GAMECARD_ID==="+gifInfo.id
						+"\n ===GAMECARD_ICON_URL==="+gifInfo.gameIconAddr
						+"\n ===GAMECARD_DETAIL==="+gifInfo.description
						+"\n ===GAMECARD_DEADLINE==="+gifInfo.tend_date
						+"\n ===GAMECARD_TITLE==="+gifInfo.name
						+"\n ===GAME_CATEGORY==="+gifInfo.gameCategory
						+"\n ===GAME_SIZE==="+gifInfo.gameSize);
				// values is filled before the lookup, so the same values serve both the update and
				// the insert.
				gifInfo.saveDataBase(values, macAddress);
				
				// Update the stored card if it already exists, otherwise insert it
				boolean exist = false;
				Cursor cursor = cr.query(Tables.GameCard.CONTENT_URI, new String[]{"gamecard_id"},
				                        "gamecard_id=?", new String[]{gifInfo.id}, null);
				if(cursor != null && cursor.getCount() > 0){
				    exist = true;
				}
				if(cursor != null){
				    cursor.close();
				}
				
				if (exist) {
				    cr.update(Tables.GameCard.CONTENT_URI, values, "gamecard_id=?", new String[]{gifInfo.id});
                } else {
                    cr.insert(Tables.GameCard.CONTENT_URI, values);
                }
				
				com.lenovo.lps.reaper.sdk.AnalyticsTracker tracker = com.lenovo.lps.reaper.sdk.AnalyticsTracker.getInstance();
				tracker.setParameter(1, "packagename", gifInfo.packageName);
				tracker.setParameter(5, "source", source);
				// The adapter's statsShow flag decides which of the two event names is counted.
				if (adapter.statsShow){
				    // The cast keeps only the low 32 bits of the millisecond clock.
				    tracker.trackEvent("Detail", "GiftShowGet", null, (int)AppUtil.getCurrentMills());
				}else {
				    tracker.trackEvent("Detail", "GiftGetNum", null, (int)AppUtil.getCurrentMills());
				}
				
			}
			adapter.notifyDataSetChanged();
		} else {
		    Toast.makeText(context, R.string.gw_gift_get_failed, Toast.LENGTH_SHORT).show();
			
			
			if(gifInfo != null){
			    com.lenovo.lps.reaper.sdk.AnalyticsTracker tracker = com.lenovo.lps.reaper.sdk.AnalyticsTracker.getInstance();
                tracker.setParameter(1, "packagename", gifInfo.packageName);
                tracker.setParameter(5, "source", source);
                tracker.trackEvent("Detail", "GiftGetFailedNum", null, (int)AppUtil.getCurrentMills());
                // The button's enabled state and text are restored from the gift's stored state;
                // only button_status 0 enables it, as in GiftCardBinder.
                if (gifInfo.button_status == 0){
                    button.setEnabled(true);
                } else {
                    button.setEnabled(false);
                }
                button.setText(gifInfo.button_text);
            }
            
		}
	
	}

	/**
	 * These two overrides only delegate, so requestGiftBag runs off the UI thread and applyResult
	 * runs on it, and the two share state only through this task's fields.
	 */
	@Override
	protected Boolean doInBackground(Void... params) {
		return requestGiftBag(params);
	}
	@Override
	protected void onPostExecute(Boolean result) {
		applyResult(result);
	}

    
}
