/*
 * Plain record of one category entry with public fields, built from one database cursor row.
 */
package com.lenovo.gamecenter.phone.category;

import android.database.Cursor;

public class CategoryItem2 {
	public int id;
	public String label = "一万";
	public int type = 0;
	public String url;
	public String iconUrl;
	public String title;
	public String subtitle;
	public String count;
	
	/**
	 * Reads columns 0 to 7 by index, so the query must select id, label, type, url, iconUrl,
	 * title, subtitle and count in that order; the caller positions the cursor.
	 */
	public static CategoryItem2 fromCursor(Cursor cursor){
		CategoryItem2 item = new CategoryItem2();
		item.id = cursor.getInt(0);
		item.label = cursor.getString(1);
		item.type = cursor.getInt(2);
		item.url = cursor.getString(3);
		item.iconUrl= cursor.getString(4);
		item.title = cursor.getString(5);
		item.subtitle = cursor.getString(6);
		item.count = cursor.getString(7);
		return item;
	}
}
