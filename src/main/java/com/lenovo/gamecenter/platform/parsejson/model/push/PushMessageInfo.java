/*
 * Carries two lists, a notification list whose element type is left raw and a list of
 * SettingListInfo settings, each with a plain getter and setter.
 */
package com.lenovo.gamecenter.platform.parsejson.model.push;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;
import java.util.List;

public class PushMessageInfo extends BaseInfo {

	/**
	 * A raw List, so its elements come back as Object and callers must cast them.
	 */
	private List notificationList;
	private List<SettingListInfo> settingList;

	public List getNotificationList() {
		return notificationList;
	}

	public void setNotificationList(List notificationList) {
		this.notificationList = notificationList;
	}

	public List<SettingListInfo> getSettingList() {
		return settingList;
	}

	public void setSettingList(List<SettingListInfo> settingList) {
		this.settingList = settingList;
	}

}
