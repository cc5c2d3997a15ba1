/*
 * Declares no members of its own; everything comes from BaseInfo.
 */
package com.lenovo.gamecenter.platform.parsejson.model;

public class SearchHotwordItemInfo extends BaseInfo {

}
