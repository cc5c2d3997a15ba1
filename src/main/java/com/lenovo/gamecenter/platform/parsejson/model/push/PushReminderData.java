/*
 * Adds no fields or methods to what BaseInfo already provides.
 */
package com.lenovo.gamecenter.platform.parsejson.model.push;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;

public class PushReminderData extends BaseInfo {

}
