package com.lenovo.gamecenter.platform.service.logic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.IBinder;
import android.os.Looper;

import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.service.aidl.IUpgradeCallback;
import com.lenovo.gamecenter.platform.service.aidl.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The self-upgrade pipeline, run against the self-upgrade SDK stand-in (no upgrade server). */
@RunWith(RobolectricTestRunner.class)
public class SelfUpgradeLogicTest {

    @Test
    public void manualUpgradeWithoutUpgradeServerTellsTheCallerNothingIsAvailable() {
        final List<Result> results = new ArrayList<Result>();
        SelfUpgradeLogic.getInstance(GameWorld.getApplication()).manualUpgrade(new IUpgradeCallback() {
            @Override
            public void onResult(Result result) {
                results.add(result);
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(1, results.size());
        assertEquals(GameWorld.getApplication().getString(com.lenovo.res.StringRes.upgrade_unavailable),
                ShadowToast.getTextOfLatestToast());
    }
}
