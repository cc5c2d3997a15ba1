package com.lenovo.gamecenter.platform.model;

/** A phone brand or model whose games the category screen lists. */
public class PhoneModels {

    public String mTitle;
    public String mId;
    public String mIconAddr;
    public String mRemark;

    public PhoneModels(String title, String id, String iconAddr, String remark) {
        mTitle = title;
        mId = id;
        mIconAddr = iconAddr;
        mRemark = remark;
    }
}
