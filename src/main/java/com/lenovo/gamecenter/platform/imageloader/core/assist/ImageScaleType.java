package com.lenovo.gamecenter.platform.imageloader.core.assist;

/**
 * How a loaded image is scaled down while decoding; the same-named types of Universal Image Loader.
 */
public enum ImageScaleType {
    NONE(com.nostra13.universalimageloader.core.assist.ImageScaleType.NONE),
    IN_SAMPLE_POWER_OF_2(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2),
    IN_SAMPLE_INT(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT);

    private final com.nostra13.universalimageloader.core.assist.ImageScaleType mScaleType;

    ImageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType scaleType) {
        mScaleType = scaleType;
    }

    public com.nostra13.universalimageloader.core.assist.ImageScaleType getScaleType() {
        return mScaleType;
    }
}
