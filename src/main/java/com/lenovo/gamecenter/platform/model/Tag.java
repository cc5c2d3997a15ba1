/*
 * Builds a followable category tag from the current row of the tag table. createFromCursor copies
 * each tg_ column into a field without moving the cursor, and it throws if the query lacks any of
 * those columns. tg_icon_addr lands in mIconPath, and mIsBooked is 1 when the tag is followed.
 */
package com.lenovo.gamecenter.platform.model;

import android.database.Cursor;

/** A category tag the player can follow (a row of the tag table); mIsBooked 1: followed. */
public class Tag {

    public String mName;
    public int mBookCount;
    public String mIconPath;
    public int mIsBooked;
    public String mCode;
    public String mCategoryCode;
    public String mCategoryName;

    public static Tag createFromCursor(Cursor cursor) {
        Tag tag = new Tag();
        tag.mName = cursor.getString(cursor.getColumnIndexOrThrow("tg_name"));
        tag.mBookCount = cursor.getInt(cursor.getColumnIndexOrThrow("tg_book_count"));
        tag.mIconPath = cursor.getString(cursor.getColumnIndexOrThrow("tg_icon_addr"));
        tag.mIsBooked = cursor.getInt(cursor.getColumnIndexOrThrow("tg_booked"));
        tag.mCode = cursor.getString(cursor.getColumnIndexOrThrow("tg_code"));
        tag.mCategoryCode = cursor.getString(cursor.getColumnIndexOrThrow("tg_category_code"));
        tag.mCategoryName = cursor.getString(cursor.getColumnIndexOrThrow("tg_category_name"));
        return tag;
    }
}
