package com.lenovo.gamecenter.platform;

import com.lenovo.gamecenter.platform.utils.SystemProperties;

public class Constants {

    public static final String TAG = "gw";
    public static final String ACTION_CHANGE_ADDRESS = "com.lenovo.gamecenter.CHANGE_ADDRESS";
    public static final String EXIT_GAMEWORLD = "com.lenovo.gamecenter.must.exit";
    /**
     * Fixed once when the class loads, so the config must already be available the first time
     * Constants is touched.
     */
    public static final String OWN_PACKAGENAME = ConfigFactory.getConfig().getPackageName();
    public static final boolean NOT_REFRESH = false;
    public static final int INVALID = -1;
    /**
     * Read once at load. It stays false when the property is absent and needs a restart to change.
     */
    public static final boolean LOG_DEBUG = SystemProperties.getBoolean(
            "gamecenter.log.debug", false);

    public static boolean SHOW_EXTRA_SCARD = true;
}
