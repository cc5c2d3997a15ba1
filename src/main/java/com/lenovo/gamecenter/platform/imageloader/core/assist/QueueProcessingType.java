package com.lenovo.gamecenter.platform.imageloader.core.assist;

/**
 * The order in which queued image loads run; the same-named types of Universal Image Loader.
 */
public enum QueueProcessingType {
    LIFO(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO);

    private final com.nostra13.universalimageloader.core.assist.QueueProcessingType mType;

    QueueProcessingType(com.nostra13.universalimageloader.core.assist.QueueProcessingType type) {
        mType = type;
    }

    public com.nostra13.universalimageloader.core.assist.QueueProcessingType getType() {
        return mType;
    }
}
