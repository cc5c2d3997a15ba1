/*
 * Holds a list of ServerConfigItem entries, set through setServerConfig and stored as given.
 */
package com.lenovo.gamecenter.platform.parsejson.model.platform;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;
import java.util.List;

public class ServerConfigInfo extends BaseInfo {

	private List<ServerConfigItem> serverConfig;

	public void setServerConfig(List<ServerConfigItem> serverConfig) {
		this.serverConfig = serverConfig;
	}

}
