/*
 * Holds the details of a newer version and its download progress in plain fields, each filled by
 * its own setter with no checks, so any value, null included, is stored as given.
 */
package com.lenovo.gamecenter.platform.upgrade;

/** The upgrade state saved in the upgrade preferences. */
public class UpgradeInfo {

    private int upgradeVersionCode;
    private String upgradeVersionName;
    private String upgradeDes;
    private String downloadPath;
    /**
     * Null until setState is called; otherwise DOWNLOAD, DOWNLOADING or DWONLOADED.
     */
    private State state;
    private long dialogShowTime;
    /**
     * Stays false until setForce is called.
     */
    private boolean force;

    public void setUpgradeVersionCode(int upgradeVersionCode) {
        this.upgradeVersionCode = upgradeVersionCode;
    }

    public void setUpgradeVersionName(String upgradeVersionName) {
        this.upgradeVersionName = upgradeVersionName;
    }

    public void setUpgradeDes(String upgradeDes) {
        this.upgradeDes = upgradeDes;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setState(State state) {
        this.state = state;
    }

    public void setDialogShowTime(long dialogShowTime) {
        this.dialogShowTime = dialogShowTime;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
