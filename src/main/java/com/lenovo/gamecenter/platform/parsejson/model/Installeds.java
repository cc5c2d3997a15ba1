package com.lenovo.gamecenter.platform.parsejson.model;

import com.lenovo.gamecenter.platform.model.Installed;

import java.util.List;

/**
 * The answer of checkAppsUpgrade (api 4): of the installed games sent, those the server has a
 * newer version of, each with that version (Installed's JSON names).
 */
public class Installeds extends BaseInfo {

	public List<Installed> datalist;

}
