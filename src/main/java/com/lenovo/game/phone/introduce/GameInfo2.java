/*
 * Serializable record of one recommended game, which RelatedAppsCallback fills field by field; its
 * size feeds the activity's running download total.
 */
package com.lenovo.game.phone.introduce;

import java.io.Serializable;

final class GameInfo2 implements Serializable {

    final OneKeyDownloadActivity activity;
    
    GameInfo2(OneKeyDownloadActivity argActivity) {
        activity = argActivity;
    }

    public String packageName;
    public String name;
    public String iconUrl;
    public int versionCode;
    public String category;
    public long size;
    
}
