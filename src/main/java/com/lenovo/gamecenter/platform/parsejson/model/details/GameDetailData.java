package com.lenovo.gamecenter.platform.parsejson.model.details;

import android.content.ContentValues;
import android.content.Context;

import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;

/**
 * The detail page's data (api 78).
 */
public class GameDetailData extends BaseInfo {

	public Game game;

	/**
	 * Stores giftListJson (a JSON array of gifts) as the gift list of packageName's game row.
	 */
	public static void updateGiftList(Context context, String giftListJson, String packageName) {
		ContentValues values = new ContentValues();
		values.put("gm_gift_list_string", giftListJson);
		context.getContentResolver().update(Tables.Game.CONTENT_URI, values,
				"gm_package_name=?", new String[] { packageName });
	}

}
