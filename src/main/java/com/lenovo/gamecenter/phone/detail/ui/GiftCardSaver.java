/*
 * Runnable that inserts each given gift as a row of the GameCard table, filling the values through
 * AppGifInfo.saveDataBase with the activity's macAddress. The resolver is taken from the
 * activity's context at construction.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.lenovo.gamecenter.platform.database.Tables;
import com.lenovo.gamecenter.platform.parsejson.model.details.AppGifInfo;

import java.util.ArrayList;

class GiftCardSaver implements Runnable 
{
	final GameGiftsActivity activity;
	final ArrayList<AppGifInfo> gifts;
	private ContentValues values;
	final ContentResolver resolver;
	
	GiftCardSaver(GameGiftsActivity activity, ArrayList<AppGifInfo> array)
	{
		this.activity = activity;
		this.gifts = array;
		values = new ContentValues();
		resolver = activity.context.getContentResolver();
	}
	@Override
	public void run() 
	{
		for (AppGifInfo appGifInfo : gifts) {
			// A single ContentValues is reused, and clearing it first keeps one gift's columns
			// from carrying into the next row; an empty list inserts nothing.
			values.clear();
			appGifInfo.saveDataBase(values,activity.macAddress);
			resolver.insert(Tables.GameCard.CONTENT_URI, values);
		}
	}
}
