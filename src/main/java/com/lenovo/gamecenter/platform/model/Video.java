package com.lenovo.gamecenter.platform.model;

import java.io.Serializable;

/** A video of a game. */
public class Video implements Serializable {

    public String mVideoUrl;
    public String mTitle;
}
