package com.lenovo.gamecenter.platform;

import java.util.List;

/**
 * The packages that the security app must leave alone: the game center's own packages, the same
 * names GameWorld.isMyPackageName accepts. GameWorld creates it as a field, before its context is
 * attached, so the names are filled in on first use.
 */
public class LesafeWhiteList extends WhiteList {

    private final GameWorld mApp;
    private boolean mLoaded;

    public LesafeWhiteList(GameWorld app) {
        mApp = app;
    }

    private synchronized void ensureLoaded() {
        if (!mLoaded) {
            mLoaded = true;
            add("com.lenovo.gamecenterphone");
            add("com.lenovo.gamecenter");
            add(mApp.getPackageName());
        }
    }

    @Override
    public boolean contains(String packageName) {
        ensureLoaded();
        return super.contains(packageName);
    }

    @Override
    public List<String> getList() {
        ensureLoaded();
        return super.getList();
    }
}
