/*
 * Wraps one Assaction, which carries a keyword and its string list, under an assaction field.
 */
package com.lenovo.gamecenter.platform.parsejson.model.search;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;

public class AsscationSpecial extends BaseInfo {

	private Assaction assaction;

	public Assaction getAssaction() {
		return assaction;
	}

	public void setAssaction(Assaction assaction) {
		this.assaction = assaction;
	}

}
