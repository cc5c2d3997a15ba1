package galdevio.app;

import android.app.Application;
import android.content.Context;

import galdevio.root.ShellTerminalController;

/**
 *************************************************************************
 *   This class based on android.app.Application, supply the context and 
 *   features which only can be used in the shell with suitable permission
 * */
public class GaldevioApplication extends Application implements GaldevioContext {
    private GaldevioContextImpl mGaldevioContext;

    public GaldevioApplication() {
	// The constructor runs before the base context is attached, so the impl only keeps this
	// reference here.
	if (mGaldevioContext == null) {
	    mGaldevioContext = new GaldevioContextImpl(this);
	}
    }

    /**
     * The result is passed to GaldevioServiceLauncher.initialize; subclasses override it to change
     * that argument.
     */
    protected boolean delayInitializeGaldevioService() {
	return true;
    }

    @Override
    public Context getContext() {
	return this;
    }

    /**
     * Get an {@link GaldevioActivityManager}.
     * */
    @Override
    public GaldevioActivityManager getGaldevioActivityManager() {
	return mGaldevioContext.getGaldevioActivityManager();
    }

    /**
     * Get an {@link GaldevioNetworkStatsManager}, or null below API level 14.
     * */
    @Override
    public GaldevioNetworkStatsManager getGaldevioNetworkStatsManager() {
	return mGaldevioContext.getGaldevioNetworkStatsManager();
    }

    /**
     * Get an {@link GaldevioNotifcationManager}.
     * */
    @Override
    public GaldevioNotifcationManager getGaldevioNotifcationManager() {
	return mGaldevioContext.getGaldevioNotifcationManager();
    }

    /**
     * Get an {@link GaldevioPackageManager}.
     * */
    @Override
    public GaldevioPackageManager getGaldevioPackageManager() {
	return mGaldevioContext.getGaldevioPackageManager();
    }

    /**
     * Get an {@link GaldevioSettings}.
     * */
    @Override
    public GaldevioSettings getGaldevioSettings() {
	return mGaldevioContext.getGaldevioSettings();
    }

    @Override
    public GaldevioStatusBarManager getGaldevioStatusBarManager() {
	return mGaldevioContext.getGaldevioStatusBarManager();
    }

    /**
     * Get an {@link GaldevioUsageStatsManager}.
     * */
    @Override
    public GaldevioUsageStatsManager getGaldevioUsageStatsManager(){
	return mGaldevioContext.getGaldevioUsageStatsManager();
    }

    @Override
    public ShellTerminalController getShellTerminalController(){
	return mGaldevioContext.getShellTerminalController();
    }

    @Override
    public Object getSystemService(String name) {
	// Galdevio services are looked up first, and the platform's only when that lookup yields null,
	// so a Galdevio name hides a platform service of the same name.
	Object sysService = mGaldevioContext.getSystemService(name);

	if (sysService == null) {
	    sysService = super.getSystemService(name);
	}
	return sysService;
    }

    /**
     * Check to see if a process has root permission.
     * @return TRUE if valid root permission.
     */
    @Override
    public boolean hasRootPermission() {
	return mGaldevioContext.hasRootPermission();
    }

    @Override
    public void onCreate() {
	super.onCreate();

	if (mGaldevioContext == null) {
	    mGaldevioContext = new GaldevioContextImpl(this);
	}

	// Initialize the Galdevio Services in background
	new Thread(){
	    @Override
	    public void run() {
		GaldevioServiceLauncher.initialize(
			GaldevioApplication.this, 
			delayInitializeGaldevioService());
	    }
	}.start();

    }

}
