/*
 * An id, an icon and a name; CategoriesInfo also uses this type for its category.
 */
package com.lenovo.gamecenter.platform.parsejson.model.index5;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;

public class AlbumsInfo extends BaseInfo {

	public String id;
	public String icon;
	public String name;

}
