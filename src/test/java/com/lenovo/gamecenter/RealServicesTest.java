package com.lenovo.gamecenter;

import com.lenovo.gamecenter.platform.service.logic.SelfUpgradeLogic;
import com.lenovo.gamecenter.platform.upgrade.UpgradeManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the tests that run the app's own services: while such a class runs, the host binds
 * them (GCService and its sub-services) for real, as a device does.
 */
public abstract class RealServicesTest {

    @BeforeClass
    public static void bindRealServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /**
     * Each test is a new start of the app's process: the upgrade's singletons, which keep the
     * Application they were made with, start empty as on a device.
     */
    @Before
    public void newProcess() {
        ReflectionHelpers.setStaticField(SelfUpgradeLogic.class, "mInstance", null);
        ReflectionHelpers.setStaticField(UpgradeManager.class, "mInstance", null);
    }

    @AfterClass
    public static void restore() {
        System.clearProperty("robolectric.bindRealServices");
    }
}
