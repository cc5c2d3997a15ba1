package com.lenovo.gamecenter;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Base of the tests that run the app's own services: while such a class runs, the host binds
 * them (GCService and its sub-services) for real, as a device does.
 */
public abstract class RealServicesTest {

    @BeforeClass
    public static void bindRealServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void restore() {
        System.clearProperty("robolectric.bindRealServices");
    }
}
