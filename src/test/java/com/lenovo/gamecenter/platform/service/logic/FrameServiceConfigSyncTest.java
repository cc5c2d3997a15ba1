package com.lenovo.gamecenter.platform.service.logic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lenovo.gamecenter.RealServicesTest;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.service.aidl.ISchedualService;
import com.lenovo.gamecenter.platform.service.aidl.IUpgradeService;
import com.lenovo.gamecenter.platform.service.schedule.SyncConfigTask;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameCenterServer;

/** The config sync task makes FrameService fetch the client config and keep it where its readers look. */
@RunWith(RobolectricTestRunner.class)
public class FrameServiceConfigSyncTest extends RealServicesTest {

    @Test
    public void syncStoresTheServersClientConfig() throws Exception {
        String server = GameCenterServer.start();
        Settings.GW_SERVER_ADDRESS = server;
        Settings.GW_SERVER = server + "/business";
        shadowOf(Looper.getMainLooper()).idle();
        GameWorld app = GameWorld.getApplication();
        AppUtil.getDefaultSharedPreferences(app).edit().putBoolean("key_service_allowed", true).commit();
        FrameService frame = (FrameService) app.getServiceManager().getService(IUpgradeService.class);
        // the user's consent at first launch, as the app gives it
        ((ISchedualService) app.getServiceManager().getService(ISchedualService.class)).initFirstLaunch();
        new SyncConfigTask(frame.mService).run();
        for (int i = 0; i < 500 && !AppUtil.getDefaultSharedPreferences(app).contains("pushUpgradeGapTime"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(120, AppUtil.getDefaultSharedPreferences(app).getInt("pushUpgradeGapTime", 60));
        assertEquals(server + "/gw/recommends/recommends/feature.html", UiUtils.getFeatureUrl());
    }
}
