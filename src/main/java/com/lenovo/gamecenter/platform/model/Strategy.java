/*
 * Holds one guide article of a game: id, title, description, link and time, all as strings. The
 * no-argument constructor leaves every field null so they can be filled one by one.
 */
package com.lenovo.gamecenter.platform.model;

import java.io.Serializable;

/** A strategy (guide) article of a game. */
public class Strategy implements Serializable {

    public String mId;
    public String mTitle;
    public String mGuideDes;
    public String mGuideUrl;
    public String mTime;

    public Strategy() {
    }

    public Strategy(String id, String title, String guideDes, String guideUrl, String time) {
        mId = id;
        mTitle = title;
        mGuideDes = guideDes;
        mGuideUrl = guideUrl;
        mTime = time;
    }
}
