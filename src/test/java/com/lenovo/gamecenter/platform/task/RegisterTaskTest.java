/*
 * Checks registration both ways: with no reachable server getRegisterInfo returns null, and with
 * GameCenterServer running, RegisterTask stores the clientid and pa.
 */
package com.lenovo.gamecenter.platform.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.utils.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GameCenterServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTaskTest {

    @Test
    public void registrationSavesTheClientIdAndPaAndFailsWithoutAServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A loopback address where no server is started, so the first registration must fail.
        Settings.GW_SERVER = "http://127.0.0.1:9/business";
        assertNull(SynchronousRegister.getInstance().getRegisterInfo());

        Settings.GW_SERVER = GameCenterServer.start() + "/business";
        // get() blocks until the task finishes; true means registration succeeded.
        assertTrue(new RegisterTask(app).execute().get());
        SharedPreferences prefs = AppUtil.getDefaultSharedPreferences(app);
        // A second registration must return the same clientid and pa the task saved.
        String[] again = SynchronousRegister.getInstance().getRegisterInfo();
        assertEquals(again[0], prefs.getString("key_clientid", null));
        assertEquals(again[1], prefs.getString("key_pa", null));
    }
}
