package com.lenovo.gamecenter.platform;

/**
 * Process-wide switches. GameWorld.onCreate overwrites TEST_MODE, IMAGE_MODE,
 * NOTIFICATION_INTERVAL, SERVER and CHECK_INTERVAL from preferences and CPU speed.
 * It sets the GW_SERVER addresses from the server setting too.
 */
public class Settings {

    public static boolean TEST_MODE = false;

    public static int IMAGE_MODE = 0;

    public static int NOTIFICATION_INTERVAL = 800;

    public static String SERVER = Constants.Server.OPERATION;

    /**
     * 7,200,000 ms, which is two hours. It becomes 0 in test mode.
     */
    public static int CHECK_INTERVAL = 2 * 60 * 60 * 1000;

    public static boolean TEST_MODE_GW = false;

    public static String GW_SERVER_ADDRESS = Constants.Server.LENOVO_GAMECENTER;

    public static String GW_SERVER =  Constants.Server.LENOVO_NETWORK;

    public static String GW_SERVER_IMG = Constants.Server.LENOVO_IMAGE + Constants.Server.LENOVO_IMG_FLAG ;

    public static String GW_SERVER_IMG_ICON_TITLE = Constants.Server.LENOVO_TAG_ICON_TITLE ;
    public static String GW_SERVER_PUSH_ICON_TITLE = Constants.Server.LENOVO_PUSH_IMAGE_SERVER ;

    public static boolean NET_DIALOG_SHOW = true;

    public static boolean BASE_NET_DIALOG_SHOW = false;

    public static boolean ONLY_ONCE = false;

}
