package com.lenovo.gamecenter.platform.parsejson.model.details;

import android.content.ContentValues;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;

/**
 * One gift (gift card) of a game. The game fields are not in the server's gift JSON; the screens
 * stamp them on from the game shown.
 */
public class AppGifInfo extends BaseInfo {

	public String id;
	public String name;
	public String description;
	public String code;
	public int amount;
	public int claimedAmount;
	public long remainder;
	public long start_date;
	public long end_date;
	public long tend_date;
	public int button_status;
	public String button_text;
	public boolean isReceiving;

	public String gamename;
	public String packageName;
	public String gameIconAddr;
	public String gameCategory;
	public long gameSize;

	/**
	 * Puts this gift as a GameCard row of the user (device) userId into values.
	 */
	public void saveDataBase(ContentValues values, String userId) {
		values.put("gamecard_user_id", userId);
		values.put("gamecard_game_title", gamename);
		values.put("gamecard_package_name", packageName);
		values.put("gamecard_key", code);
		values.put("gamecard_id", id);
		values.put("gamecard_icon_url", gameIconAddr);
		values.put("gamecard_detail", description);
		values.put("gamecard_deadline", tend_date);
		values.put("gamecard_title", name);
		values.put("gamecard_game_category", gameCategory);
		values.put("gamecard_game_size", gameSize);
	}

}
