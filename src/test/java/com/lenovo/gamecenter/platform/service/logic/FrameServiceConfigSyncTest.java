package com.lenovo.gamecenter.platform.service.logic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lenovo.gamecenter.RealServicesTest;
import com.lenovo.gamecenter.phone.utils.UiUtils;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameCenterServer;

/**
 * The config sync of the app's start: FrameService fetches the client config from the server the
 * app's setting names and keeps it where its readers look.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameServiceConfigSyncTest extends RealServicesTest {

    @Test
    public void theStartsSyncStoresTheServersClientConfig() throws Exception {
        String server = GameCenterServer.start();
        GameWorld app = GameWorld.getApplication();
        // only the setting names the stand-in server; the user's consent of an earlier launch
        AppUtil.getDefaultSharedPreferences(app).edit().putString("gw_key_server_address", server)
                .putBoolean("key_service_allowed", true).commit();
        app.onCreate(); // the app's start, as the host runs it, with these preferences
        for (int i = 0; i < 500 && !AppUtil.getDefaultSharedPreferences(app).contains("pushUpgradeGapTime"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(120, AppUtil.getDefaultSharedPreferences(app).getInt("pushUpgradeGapTime", 60));
        assertEquals(server + "/gw/recommends/recommends/feature.html", UiUtils.getFeatureUrl());
    }
}
