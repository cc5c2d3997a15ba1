package com.android.internal.os;

import java.util.Map;

/**
 * Stand-in for Android's old hidden com.android.internal.os.PkgUsageStats, which SDK 35 no longer
 * has: the usage record of one package, its total foreground time in milliseconds and the last
 * resume time (ms) of each of its components, keyed by class name.
 */
public class PkgUsageStats {
    public long usageTime;
    public Map<String, Long> componentResumeTimes;
}
