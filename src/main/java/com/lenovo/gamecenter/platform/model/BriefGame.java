package com.lenovo.gamecenter.platform.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * The few fields of a game that a detail screen needs to page to it (prev/next), passed
 * between screens in extras and kept as strings.
 */
public class BriefGame implements Serializable {

    private String packageName;
    private String iconAddr;
    private String gameName;
    private int versionCode;

    public BriefGame() {
    }

    public BriefGame(String packageName, String iconAddr, String gameName, int versionCode) {
        this.packageName = packageName;
        this.iconAddr = iconAddr;
        this.gameName = gameName;
        this.versionCode = versionCode;
    }

    /** Reads a string made by {@link #exchangetoString}; null if it does not parse. */
    public static BriefGame getBriefGameFromString(String s) {
        try {
            return JSON.parseObject(s, BriefGame.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String exchangetoString(BriefGame game) {
        return JSON.toJSONString(game);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIconAddr() {
        return iconAddr;
    }

    public void setIconAddr(String iconAddr) {
        this.iconAddr = iconAddr;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
