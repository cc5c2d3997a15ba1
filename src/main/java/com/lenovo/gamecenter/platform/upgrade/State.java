package com.lenovo.gamecenter.platform.upgrade;

/** Download state of the new version, stored by its value. */
public enum State {
    DOWNLOAD(0), DOWNLOADING(1), DWONLOADED(2);

    private final int value;

    State(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
