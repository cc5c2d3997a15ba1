/*
 * A followable tag as the server sends it, held in public fields.
 */
package com.lenovo.gamecenter.platform.parsejson.model;

public class CustomTagCategoryInfo extends BaseInfo {

	public int bookcount;
	public String code;
	public String icon;
	public String name;

}
