/*
 * Lets an Activity act as a GaldevioContext by casting its Application to that interface and
 * handing every manager, root shell and root permission call on to it. The cast runs lazily in
 * attachGaldevioContext, which both onCreate and getSystemService call, and a failed cast becomes
 * a GaldevioContextException. getSystemService asks the platform first and falls back to the
 * application's lookup only when the platform gives null.
 */
package galdevio.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import galdevio.root.ShellTerminalController;

/**
 * An Activity that offers the GaldevioContext of its Application, which must be a
 * GaldevioApplication. Platform services win over Galdevio names in getSystemService.
 */
public abstract class GaldevioActivity extends Activity implements GaldevioContext {

    /**
     * This stays null until attachGaldevioContext runs with a non-null Application. The
     * getGaldevio methods, getShellTerminalController and hasRootPermission read it without
     * attaching, so they need onCreate to have run first.
     */
    private GaldevioContext mGaldevioContext = null;

    private void attachGaldevioContext() {
        if (mGaldevioContext == null) {
            try {
                final Application application = getApplication();
                // getApplication is null before the activity is attached. The field then stays
                // null, and a later call tries again.
                if (application != null) {
                    mGaldevioContext = (GaldevioContext) application;
                }
            } catch (ClassCastException e) {
                throw new GaldevioContextException(
                        "Are you sure that your application is implemented GaldevioApplication"
                                + " and configured in AndroidManifest.xml.", e);
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    public GaldevioContext getGaldevioContext() {
        return mGaldevioContext;
    }

    @Override
    public GaldevioActivityManager getGaldevioActivityManager() {
        return mGaldevioContext.getGaldevioActivityManager();
    }

    @Override
    public GaldevioNetworkStatsManager getGaldevioNetworkStatsManager() {
        return mGaldevioContext.getGaldevioNetworkStatsManager();
    }

    @Override
    public GaldevioNotifcationManager getGaldevioNotifcationManager() {
        return mGaldevioContext.getGaldevioNotifcationManager();
    }

    @Override
    public GaldevioPackageManager getGaldevioPackageManager() {
        return mGaldevioContext.getGaldevioPackageManager();
    }

    @Override
    public GaldevioSettings getGaldevioSettings() {
        return mGaldevioContext.getGaldevioSettings();
    }

    @Override
    public GaldevioStatusBarManager getGaldevioStatusBarManager() {
        return mGaldevioContext.getGaldevioStatusBarManager();
    }

    @Override
    public GaldevioUsageStatsManager getGaldevioUsageStatsManager() {
        return mGaldevioContext.getGaldevioUsageStatsManager();
    }

    @Override
    public ShellTerminalController getShellTerminalController() {
        return mGaldevioContext.getShellTerminalController();
    }

    @Override
    public Object getSystemService(final String name) {
        attachGaldevioContext();
        // The platform's name wins, so a name the platform knows never reaches the Galdevio
        // lookup.
        Object service = super.getSystemService(name);
        if (service == null && mGaldevioContext != null) {
            service = mGaldevioContext.getSystemService(name);
        }
        return service;
    }

    @Override
    public boolean hasRootPermission() {
        return mGaldevioContext.hasRootPermission();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaching after super.onCreate makes the managers reachable for the rest of the
        // activity's life.
        attachGaldevioContext();
    }
}
