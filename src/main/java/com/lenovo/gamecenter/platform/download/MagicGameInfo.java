package com.lenovo.gamecenter.platform.download;

/**
 * One game on its way through the download engine: what was asked for (package, version, type,
 * smart-update hashes, magic and network flags) and what the address answer gave (url, md5, size,
 * version name, icon).
 */
public class MagicGameInfo {
	public int mType;
	public int mIsSmart;
	public int mVersionCode;
	public int mIsMagic;
	public int mNetWorkFlags;
	public int mIsUpdate;
	public long mFileSize;
	public String mIconAddr;
	public String mUrl;
	public String mMd5;
	public String mVersionName;
	public String mGameName;
	public String mPackageName;
	public String mLmd5;
	public String mTmd5;
}
