package com.lenovo.gamecenter.platform;

import com.lenovo.gamecenter.PhoneConfig;

/**
 * Hands out the configuration of this build (the phone build). Constants reads it when it loads,
 * so it needs no Context.
 */
public final class ConfigFactory {

    private static final Config CONFIG = new PhoneConfig();

    private ConfigFactory() {
    }

    public static Config getConfig() {
        return CONFIG;
    }
}
