/*
 * Holds one game of a server list. fastjson parses it into public fields whose JSON keys come from
 * the annotations. SearchGameItemInfo extends it, and CategoryItem and GameListInfo carry it.
 */
package com.lenovo.gamecenter.platform.parsejson.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.lenovo.gamecenter.platform.parsejson.model.details.FeatureTagsInfo;

import java.util.List;

/**
 * One game of a server list. The fields carry Game's names, so UiUtils.toGame can copy them; the
 * JSON keys are the plain names.
 */
public class GameItem extends BaseInfo {

	@JSONField(name = "packageName")
	public String mPackageName;

	@JSONField(name = "name")
	public String mGameName;

	@JSONField(name = "iconAddr")
	public String mIconAddr;

	@JSONField(name = "versioncode")
	public int mVersionCode;

	@JSONField(name = "version")
	public String mVersion;

	@JSONField(name = "lcaid")
	public String mLcaId;

	@JSONField(name = "size")
	public long mSize;

	@JSONField(name = "rating")
	public float mRating;

	@JSONField(name = "hot")
	public int mHot;

	@JSONField(name = "downloadCount")
	public String mDownloadCount;

	@JSONField(name = "categoryName")
	public String mCategoryName;

	@JSONField(name = "shortDesc")
	public String mShortDesc;

	/**
	 * Named mMinSdk here, while Game names its field minSdk.
	 */
	@JSONField(name = "minSdk")
	public int mMinSdk;

	@JSONField(name = "snapList")
	public String[] mSnapList;

	/**
	 * Has no annotation, so its JSON key is the field name, featuretags.
	 */
	public List<FeatureTagsInfo> featuretags;

	/**
	 * These getters have the same names as Game's getters and return the matching fields.
	 */
	public String getPackageName() {
		return mPackageName;
	}

	public String getName() {
		return mGameName;
	}

	public String getIconAddr() {
		return mIconAddr;
	}

	public long getSize() {
		return mSize;
	}

	public String getCategoryName() {
		return mCategoryName;
	}

}
