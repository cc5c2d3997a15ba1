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

    /**
     * Server addresses, all on the configured domain. Settings starts from them; GuideActivity and
     * ChangeAddressMonitor later point Settings at the address the user set.
     */
    public static final class Server {
        public static final String LENOVO_GAMECENTER = ConfigFactory.getConfig().getBaseDomainUrl();
        public static final String LENOVO_BU_SERVER = LENOVO_GAMECENTER;
        public static final String LENOVO_NETWORK = LENOVO_GAMECENTER + "/business";
        public static final String LENOVO_IMAGE = LENOVO_GAMECENTER;
        public static final String LENOVO_IMG_FLAG = "/gw/img";
        public static final String LENOVO_TAG_ICON_TITLE = LENOVO_GAMECENTER + "/gw/img/tag";
        public static final String LENOVO_PUSH_IMAGE_SERVER = LENOVO_GAMECENTER + "/gw/upload/message";
        public static final String OPERATION = LENOVO_NETWORK;
        public static final String TEST = LENOVO_GAMECENTER + "/test/business";
        public static final String DEV = ConfigFactory.getConfig().getCurrentDev();
    }

    /**
     * Folders under the app's storage: the data folder named by the config, and the image cache in
     * it.
     */
    public static final class Path {
        public static final String GAME_WORLD = ConfigFactory.getConfig().getCacheRootDir();
        public static final String CACHE = GAME_WORLD + "/cache";
    }

    /** Pages of the server the client opens: the home feature page when no other is set. */
    public static final class ClientUrl {
        public static final String HOME_FEATURE_RECOMEND = Settings.GW_SERVER_ADDRESS
                + "/gw/recommends/recommends/feature.html";
    }

    /** Why a list shows its empty page: no network, or nothing to show. */
    public enum EmptySate {
        NetError, NoData
    }
}
