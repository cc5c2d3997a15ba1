package com.lenovo.gamecenter.phone.mygame;

import com.lenovo.gamecenter.platform.model.Installed;

/**
 * One row of the installed-games list: an installed game keyed by its package name, or, with no
 * game, a section header keyed by its name (such as "update_header"). Besides the game it keeps
 * what the game table tells of it and which actions its row offers.
 */
public class GameActionState {
	private final String key;
	private Installed installed;
	private boolean checking;
	private long checkTime;
	private boolean hasGift;
	private boolean hasStrategy;
	private String bbsUrl;
	private String activityUrl;
	private String iconUrl;
	private int gameType;

	public GameActionState(Installed installed, String key) {
		this.installed = installed;
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public boolean isHeader() {
		return installed == null;
	}

	/** While true, the header shows that the upgrade check is running. */
	public void setChecking(boolean checking) {
		this.checking = checking;
	}

	public Installed getInstalled() {
		return installed;
	}

	public void setInstalled(Installed installed) {
		this.installed = installed;
	}

	public void setCheckTime(long checkTime) {
		this.checkTime = checkTime;
	}

	public void setHasGift(boolean hasGift) {
		this.hasGift = hasGift;
	}

	public void setHasStrategy(boolean hasStrategy) {
		this.hasStrategy = hasStrategy;
	}

	public void setBbsUrl(String bbsUrl) {
		this.bbsUrl = bbsUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public int getGameType() {
		return gameType;
	}

	public void setGameType(int gameType) {
		this.gameType = gameType;
	}

	/** An installed game can be opened and uninstalled. */
	public boolean hasOpen() {
		return installed != null;
	}

	public boolean hasUninstall() {
		return installed != null;
	}

	/** A download of the game's new version that is running or paused can be cancelled. */
	public boolean hasCancel() {
		return installed != null && installed.mIsDownload && installed.mDownload != null
				&& (installed.mDownload.mStatus == 1 || installed.mDownload.mStatus == 2
						|| installed.mDownload.mStatus == 21);
	}

	public boolean hasUpdate() {
		return installed != null && installed.mUpgradable == 1;
	}
}
