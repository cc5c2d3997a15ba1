package com.lenovo.gamecenter.platform;

import java.util.ArrayList;
import java.util.List;

/**
 * Package names that the app leaves alone. Each name is kept once; null is ignored.
 */
public class WhiteList {

    private final List<String> mPackages = new ArrayList<String>();

    public synchronized void add(String packageName) {
        if (packageName != null && !mPackages.contains(packageName)) {
            mPackages.add(packageName);
        }
    }

    public synchronized boolean contains(String packageName) {
        return packageName != null && mPackages.contains(packageName);
    }

    /** A copy, so callers cannot change the list. */
    public synchronized List<String> getList() {
        return new ArrayList<String>(mPackages);
    }
}
