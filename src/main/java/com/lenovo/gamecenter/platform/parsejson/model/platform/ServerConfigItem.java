/*
 * Declares no members of its own beyond those of BaseInfo.
 */
package com.lenovo.gamecenter.platform.parsejson.model.platform;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;

public class ServerConfigItem extends BaseInfo {

}
