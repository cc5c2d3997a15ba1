package com.lenovo.gamecenter.platform.imageloader.core.assist;

/**
 * Why an image failed to load: Universal Image Loader's FailReason under the app's name.
 */
public class FailReason extends com.nostra13.universalimageloader.core.assist.FailReason {

    public FailReason(FailType type, Throwable cause) {
        super(type, cause);
    }
}
