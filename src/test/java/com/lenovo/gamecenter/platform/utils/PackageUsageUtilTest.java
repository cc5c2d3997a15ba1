/*
 * Checks PackageUsageUtil under Robolectric: a game with a launcher activity still gets no usage
 * time without root, and the duration and last-used texts drop any remainder below the largest
 * whole unit.
 */
package com.lenovo.gamecenter.platform.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageUsageUtilTest {

    @Test
    public void usageTimeOfAnInstalledGameNeedsRootAndIsUnknownWithoutIt() {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName launcher = new ComponentName("com.smgame.demo.racer", "com.smgame.demo.racer.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The activity and its MAIN/LAUNCHER filter make the package a launchable app to the
        // shadow package manager.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        long[] usage = PackageUsageUtil.getInstance(context).getLastUsageTime("com.smgame.demo.racer");

        // Both entries stay -1 when no usage data can be read.
        assertArrayEquals(new long[] {-1, -1}, usage);
        assertFalse(PackageUsageUtil.IsCanGetUsagestats);
    }

    @Test
    public void usageTextsTruncateToTheLargestUnitAndCountDays() {
        PackageUsageUtil util = PackageUsageUtil.getInstance(RuntimeEnvironment.getApplication());

        // 5400000 ms is 1.5 h, shown as 1 h, not rounded up.
        assertEquals("1 h", util.getUsedDuration(5400000L));
        // 3599000 ms is one second under an hour, so the text stays in minutes: 59.
        assertEquals("59 min", util.getUsedDuration(3599000L));
        // The extra minute keeps the age past exactly three days.
        assertEquals("3 days ago", util.getLastUsedTime(System.currentTimeMillis() - 3 * 86400000L - 60000L));
        assertEquals("Never used", util.getLastUsedTime(0L));
    }
}
