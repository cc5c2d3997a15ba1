/*
 * Checks the service side of the application's start-up. The ServiceManager must report ready and
 * hand out the expected implementation for each AIDL interface, and a CHANGE_ADDRESS broadcast
 * must switch Settings.GW_SERVER. ChangeAddressMonitor must store the new address in default
 * preferences off the main thread. BOOT_COMPLETED with key_service_allowed set must start
 * GCService. Each test gets the app through app(), which idles the main looper first.
 */
package com.lenovo.gamecenter.platform.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.lenovo.gamecenter.RealServicesTest;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.assistant.GCAssistantService;
import com.lenovo.gamecenter.platform.monitor.ChangeAddressMonitor;
import com.lenovo.gamecenter.platform.service.aidl.IApiService;
import com.lenovo.gamecenter.platform.service.aidl.IAssistantService;
import com.lenovo.gamecenter.platform.service.aidl.IGCMessageService;
import com.lenovo.gamecenter.platform.service.aidl.IUpgradeService;
import com.lenovo.gamecenter.platform.service.impl.GCApiService;
import com.lenovo.gamecenter.platform.service.logic.FrameService;
import com.lenovo.gamecenter.platform.service.aidl.ISchedualService;
import com.lenovo.gamecenter.platform.service.impl.MessageService;
import com.lenovo.gamecenter.platform.service.schedule.GCScheduleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** GameWorld, started from the manifest, binds GCService for real and reaches its sub-services. */
@RunWith(RobolectricTestRunner.class)
public class GCServiceTest extends RealServicesTest {

    /**
     * Idling first lets the bind and other work posted during application creation finish before
     * the test uses the app.
     */
    private static GameWorld app() {
        shadowOf(Looper.getMainLooper()).idle();
        return (GameWorld) RuntimeEnvironment.getApplication();
    }

    @Test
    public void serviceManagerBindsGCServiceAndHandsOutSubServices() {
        ServiceManager sm = app().getServiceManager();
        final List<ServiceManager> ready = new ArrayList<ServiceManager>();
        // The service is already bound after app(), so the callback is expected to run during this
        // call, leaving exactly one entry in ready right after it.
        sm.callAfterReady(new ServiceManager$Callback() {
            @Override
            public void onServiceReady(ServiceManager serviceManager) {
                ready.add(serviceManager);
            }
        });
        assertEquals(1, ready.size());
        // Each of the five interfaces checked maps to its own implementation class.
        assertTrue(sm.getService(ISchedualService.class) instanceof GCScheduleService);
        assertTrue(sm.getService(IGCMessageService.class) instanceof MessageService.GCMessageService);
        assertTrue(sm.getService(IUpgradeService.class) instanceof FrameService);
        assertTrue(sm.getService(IAssistantService.class) instanceof GCAssistantService);
        assertTrue(sm.getService(IApiService.class) instanceof GCApiService);
    }

    @Test
    public void changeAddressBroadcastSwitchesServer() {
        GameWorld app = app();
        app.sendBroadcast(new Intent("com.lenovo.gamecenter.CHANGE_ADDRESS")
                .putExtra("address", "http://127.0.0.1:8080").putExtra("name", "local"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:8080/business", Settings.GW_SERVER);
    }

    /** The monitor keeps the new address on its own thread, while the main thread is busy. */
    @Test
    public void changeAddressIsKeptOffTheMainThread() throws Exception {
        GameWorld app = app();
        // Calls onReceive directly on the test thread. The preference appears later, so the loop
        // polls up to 500 times at 10 ms without idling the main looper.
        new ChangeAddressMonitor().onReceive(app, new Intent("com.lenovo.gamecenter.CHANGE_ADDRESS")
                .putExtra("address", "http://127.0.0.1:8081").putExtra("name", "local"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        for (int i = 0; i < 500 && prefs.getString("gw_key_server_address", null) == null; i++) {
            Thread.sleep(10);
        }
        assertEquals("http://127.0.0.1:8081", prefs.getString("gw_key_server_address", null));
    }

    @Test
    public void bootCompletedStartsGCService() {
        GameWorld app = app();
        // The boot path is checked with key_service_allowed switched on in the default
        // preferences.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("key_service_allowed", true).commit();
        // Clears the services started during start-up, so getNextStartedService returns the one
        // the boot broadcast caused.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(GCService.class.getName(), started.getComponent().getClassName());
        // The start intent passes the boot action on to GCService.
        assertEquals(Intent.ACTION_BOOT_COMPLETED, started.getAction());
    }
}
