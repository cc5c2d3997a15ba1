package com.lenovo.gamecenter.platform.upgrade;

/** The upgrade policy: automatic (daily check), manual (from settings), quiet (background). */
public enum Model {
    AUTO, MANUAL, QUITE
}
