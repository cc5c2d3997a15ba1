/*
 * Wraps the video list of a game as parsed by fastjson. datalist stays null when the JSON has no
 * datalist key.
 */
package com.lenovo.gamecenter.platform.model;

import com.lenovo.gamecenter.platform.parsejson.model.BaseInfo;

import java.util.List;

/** The videos of a game (api 34). */
public class Videos extends BaseInfo {

    private List<Video> datalist;

    public List<Video> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<Video> datalist) {
        this.datalist = datalist;
    }
}
