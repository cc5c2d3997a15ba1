/*
 * Declares no members of its own beyond those of BaseInfo.
 */
package com.lenovo.gamecenter.platform.parsejson.model.details;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;

public class GameVideoList extends BaseInfo {

}
